/*
 * Activity for trying out location features. In onCreate it picks a location provider and, when
 * permission is granted, passes the last known fix to onLocationChanged and subscribes to updates.
 * It then toasts a check-in verdict from the distance between two fixed points. onButtonClicked
 * starts GpsIntentService with a result receiver, a lookup type and a fixed place name. The
 * service reports back through AddressResultReceiver, which updates the progress bar and info text
 * on the UI thread. onLocationChanged toasts each fix and logs the address found for a fixed
 * point, and onDestroy unsubscribes.
 */
package com.dalvenix.getjankari.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvenix.getjankari.Constant;
import com.dalvenix.getjankari.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class TryResultHandlerActivity extends AppCompatActivity implements LocationListener {

  private static final String TAG="HandlerActivity";
  TextView infoText;
  EditText addressEdit;
  EditText latitudeEdit;
  EditText longitudeEdit;
  AddressResultReceiver mResultReceiver;
  ProgressBar progressBar;
  /**
   * Sent unchanged to GpsIntentService as its lookup type; nothing in this class changes it.
   */
  int fetchType=2;
    CheckBox checkBox;
    boolean fetchAddress;
    Button currentLocation;
    LocationManager locationManager;
    String locationProvider;
    /**
     * Written by onLocationChanged with the latest fix; nothing else here reads them.
     */
    double lattitue_current_location,lognitude_current_location;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.chandan_gps_service);
    progressBar=(ProgressBar)findViewById(R.id.progressBar);
    checkBox=(CheckBox)findViewById(R.id.checkbox);
    currentLocation=(Button)findViewById(R.id.currentLocation);
    infoText=(TextView)findViewById(R.id.infoText);

    //Receiver for data sent from GpsIntentService
    mResultReceiver=new AddressResultReceiver(null);

    ///for lattitude and lognotude

      locationManager=(LocationManager)getSystemService(Context.LOCATION_SERVICE);
      Criteria criteria=new Criteria();
      // With empty criteria and enabledOnly false, the chosen provider may be one that is
      // currently disabled.
      locationProvider=locationManager.getBestProvider(criteria,false);

      // With no provider, location setup is skipped but the distance check below still runs.
      if (locationProvider != null && !locationProvider.equalsIgnoreCase("")) {

          //stop when location permission is missing
          if (ActivityCompat.checkSelfPermission(TryResultHandlerActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION)!=PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(TryResultHandlerActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED) {
              // Returning here also skips the distance check and its toasts; setup continues only
              // if fine or coarse permission is granted.
              return;
          }


      // The cached fix is read before subscribing and delivered straight to onLocationChanged, so
      // coordinates appear without waiting for a new fix.
      Location location1 = locationManager.getLastKnownLocation(locationProvider);

          // Updates arrive at most every 10000 ms and only after a move of at least 1 metre.
          locationManager.requestLocationUpdates(locationProvider, 10000, 1, this);
          if (location1 != null) {

              onLocationChanged(location1);

          }


      }

      ////Distance between the two location


      double distancein_meter;

      Location locationA=new Location("locationA");

      locationA.setLatitude(28.409535);
      locationA.setLongitude(77.514799);


      Location locationB=new Location("locationB");

      locationB.setLatitude(28.4699657);
      locationB.setLongitude(77.5100982);


      // distanceTo gives metres. For these points the gap is about 0.0604° of latitude (roughly
      // 6.7 km) and 0.0047° of longitude (roughly 0.46 km), so about 6.7 km in all, well past 300.
      distancein_meter=locationA.distanceTo(locationB);

      // A distance of exactly 300 metres still counts as checked in.
      if(distancein_meter<=300.0)
      {
          Toast.makeText(this, "User Checked In", Toast.LENGTH_LONG).show();
      }
      else
      {
          Toast.makeText(this, "User Outside the Event", Toast.LENGTH_LONG).show();
      }

        // Shown after the verdict toast, as the raw double with no unit or rounding.
        Toast.makeText(this, "Total Distance" + String.valueOf(distancein_meter), Toast.LENGTH_LONG).show();


      ///end distance between two location

  }

  public void onButtonClicked(View view) {
    Intent intent=new Intent(this, GpsIntentService.class);

    //pass the result receiver as an extra to the service
    intent.putExtra("com.example.locscanner.RECEIVER",mResultReceiver);

    //send extra to service telling it which kind of lookup to do
    intent.putExtra("com.example.locscanner.FETCH_TYPE_EXTRA",fetchType);

    // A fixed place string is sent instead of user input; the result keys read in
    // AddressResultReceiver use the same prefix.
    intent.putExtra("com.example.locscanner.LOCATION_NAME_DATA_EXTRA","gamma 2,greater noida,up,india");

    //start service
    Log.e(TAG, "Starting Service");
    // The service runs on its own and replies only through the receiver placed in the intent, not
    // through a return value.
    startService(intent);
  }

  @Override
  public void onLocationChanged(Location location) {

      lattitue_current_location=location.getLatitude();
      lognitude_current_location=location.getLongitude();
      Toast.makeText(this,"Lattitude :-"+lattitue_current_location+"\n"+"Lognitude: -"+lognitude_current_location,Toast.LENGTH_SHORT).show();

      Geocoder geocoder=new Geocoder(this, Locale.getDefault());
      // The lookup uses the same fixed point as locationB, not the incoming fix, so every call
      // logs the same address.
      double lat=28.4699657,lon=77.5100982;

      try {
          // At most one result is requested, so only index 0 is read; none found, nothing to read.
          List<Address> lst=geocoder.getFromLocation(lat,lon,1);
          if (lst == null || lst.isEmpty()) {
              return;
          }
          String country=lst.get(0).getCountryName();
          String city_name=lst.get(0).getLocality();
          String postal_code=lst.get(0).getPostalCode();
          String phone=lst.get(0).getPhone();
          String addressline=lst.get(0).getAddressLine(0);
          String countrycode=lst.get(0).getCountryCode();
          // An empty tag is used, so these lines show up under a blank tag in the log.
          Log.d("","" +country);
          Log.d("","" +city_name);
          Log.d("","" +postal_code);
          Log.d("","" +phone);
          Log.d("","" +addressline);
          Log.d("","" +countrycode);

      }
      catch (IOException e)
      {
          e.printStackTrace();
      }

}

  @Override
  protected void onDestroy() {
      super.onDestroy();
      // Unsubscribes so the activity is not called after destruction; this also runs when onCreate
      // returned before subscribing.
      locationManager.removeUpdates(this);
  }

  /**
   * The LocationListener interface requires this callback and the two below; provider state
   * changes are ignored.
   */
  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) {

  }

  @Override
  public void onProviderEnabled(String provider) {

  }

  @Override
  public void onProviderDisabled(String provider) {

  }

  /**
   * Receives GpsIntentService results; SUCCESS_RESULT carries the Address and its text, and any
   * other code changes nothing on screen.
   */
  class AddressResultReceiver extends ResultReceiver {

    /**
     * It is built with a null handler, so onReceiveResult runs on whichever thread sends the
     * result, which is why the UI work below goes through runOnUiThread.
     */
    public AddressResultReceiver(Handler handler) {
      super(handler);
    }

    @Override
    protected void onReceiveResult(int resultCode, final Bundle resultData) {
      if(resultCode==Constant.SUCCESS_RESULT){
        final Address address=resultData.getParcelable("com.example.locscanner.RESULT_ADDRESS");

        TryResultHandlerActivity.this.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            progressBar.setVisibility(View.GONE);
            infoText.setVisibility(View.VISIBLE);
            // The coordinates come from the Address parcelable, and the address text comes from a
            // separate string extra in the same bundle.
            infoText.setText("Latitude: "+address.getLatitude()+"\nLongitude: "+address.getLongitude()+"\n"+"Address: "+resultData.getString("com.example.locscanner.RESULT_DATA_KEY"));
          }
        });
      }
      else {
        TryResultHandlerActivity.this.runOnUiThread(new Runnable() {
          @Override
          public void run() {
          }
        });

      }

    }
  }

}
