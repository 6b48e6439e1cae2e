/*
 * Hosts every section in R.id.containerFrame, with the toolbar and drawer around it. onCreate
 * wires the toolbar icon and each drawer item to onClick, shows the saved user's name and, on a
 * first start, puts the lobby in the frame. Drawer sections replace the frame and push a
 * back-stack entry, so Back returns to the previous screen, while Home clears the stack and
 * rebuilds the lobby. Fragments call back through the implemented interfaces to set the toolbar,
 * refresh the name and change the lucky-draw ticket set.
 */
package com.dalvenix.getjankari.lobby;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvenix.getjankari.LuckyDraw.CheckMyTicket_ForLuckyDraw;
import com.dalvenix.getjankari.R;
import com.dalvenix.getjankari.Redirection;
import com.dalvenix.getjankari.database.DataBaseHandler;
import com.dalvenix.getjankari.drawer.Fragment_AboutGetJanakari;
import com.dalvenix.getjankari.drawer.Fragment_FAQ;
import com.dalvenix.getjankari.drawer.Fragment_Feedback;
import com.dalvenix.getjankari.drawer.Fragment_Notiofication;
import com.dalvenix.getjankari.drawer.Fragment_TandC;
import com.dalvenix.getjankari.getTicket.Fragment_getTicket;

/**
 * Main screen: a toolbar whose title and icon each screen sets, a navigation drawer, and
 * R.id.containerFrame, where the lobby and every section open.
 */
public class LandingActivity extends AppCompatActivity implements Redirection, Fragment_Lobby.Tiles_ClickListener,
        Fragment_getTicket.showuserName, CheckMyTicket_ForLuckyDraw.openWebViewForCheckMyTicket, View.OnClickListener {

    public static boolean clickable;
    private DrawerLayout drawerLayout;
    private TextView toolbar_title;
    private ImageView toolbar_icon;
    private TextView nav_username;
    private DataBaseHandler dbHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_icon = (ImageView) findViewById(R.id.toolbar_icon);
        toolbar_icon.setOnClickListener(this);
        nav_username = (TextView) findViewById(R.id.nav_username);
        // Each id here gets this activity as its click listener; an id that has a case in onClick
        // but is left out of this array would never reach it.
        int[] menu = {R.id.nav_home, R.id.nav_notification, R.id.nav_about, R.id.nav_faq, R.id.nav_feedback, R.id.nav_tandc};
        for (int id : menu) {
            findViewById(id).setOnClickListener(this);
        }
        // The handler must exist before setUserNamess, which queries it.
        dbHandler = new DataBaseHandler(this);
        setUserNamess();
        // On recreation the fragment manager restores the fragment that was shown, so adding the
        // lobby again would put a second one in the frame.
        if (savedInstanceState == null) {
            openLobby();
        }
    }

    private void openLobby() {
        Fragment_Lobby lobby = new Fragment_Lobby();
        Bundle bundle = new Bundle();
        // Forwards the launching intent's cmePoints to the lobby; the value is null when the
        // intent has no such extra.
        bundle.putString("cmePoints", getIntent().getStringExtra("cmePoints"));
        lobby.setArguments(bundle);
        // No back-stack entry is added, so the lobby stays at the bottom and Back from it leaves
        // the activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.containerFrame, lobby).commit();
    }

    private void openFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.containerFrame, fragment)
                .addToBackStack(null).commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_icon:
                drawerLayout.openDrawer(GravityCompat.START);
                // Returns early so that closeDrawers at the end does not undo the open.
                return;
            case R.id.nav_home:
                // A null name with POP_BACK_STACK_INCLUSIVE empties the whole stack. For example,
                // after About then FAQ the count goes from 2 to 0, and then a fresh lobby is put
                // in the frame.
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                openLobby();
                break;
            case R.id.nav_notification:
                openFragment(new Fragment_Notiofication());
                break;
            case R.id.nav_about:
                openFragment(new Fragment_AboutGetJanakari());
                break;
            case R.id.nav_faq:
                openFragment(new Fragment_FAQ());
                break;
            case R.id.nav_feedback:
                openFragment(new Fragment_Feedback());
                break;
            case R.id.nav_tandc:
                openFragment(new Fragment_TandC());
                break;
        }
        // Runs for every drawer item, including ids that have no case above.
        drawerLayout.closeDrawers();
    }

    @Override
    public void setToolBar(String title, int image) {
        toolbar_title.setText(title);
        toolbar_icon.setImageResource(image);
    }

    @Override
    public void setTitle(String title, int resID) {
        // Both interfaces write to the same toolbar views.
        setToolBar(title, resID);
    }

    @Override
    public void setUserNamess() {
        // Looks up the user's name by the contact number stored on the phone.
        nav_username.setText(dbHandler.getUserName(dbHandler.getContactNumber()));
    }

    @Override
    public void addticket(int position) {
        // integerSet is static in CheckMyTicket_ForLuckyDraw, so every instance of that screen
        // shares the same set of ticked positions.
        CheckMyTicket_ForLuckyDraw.integerSet.add(position);
    }

    @Override
    public void removeticket(int position) {
        CheckMyTicket_ForLuckyDraw.integerSet.remove(position);
    }
}
