/*
 * Renders each ticket in the activity's list as a card with its code, a QR image of that code and
 * a fixed promotional line. onBindViewHolder uses the ticket's scanned value to choose between
 * showing the QR image and an expired marker. Only on the final row does it also reveal an extra
 * block of explanatory text. qr_code_generator encodes the code with ZXing at 400 by 400 and
 * paints it pixel by pixel into a bitmap. Because the list is the caller's own instance,
 * getItemCount reflects whatever the activity has added.
 */
package com.dalvenix.getjankari.getTicket.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvenix.getjankari.R;
import com.dalvenix.getjankari.networking.Model_ListOfMyTicket;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;

public class TicketAdapter extends RecyclerView.Adapter<TicketAdapter.MyViewHolder> {
    Context context;
    private ArrayList<Model_ListOfMyTicket> myTickets;
    public ProgressDialog progressDialog;

    /**
     * Keeps the caller's list by reference, so tickets the activity adds appear once it calls
     * notifyDataSetChanged.
     */
    public TicketAdapter(Context activity, ArrayList<Model_ListOfMyTicket> myTickets) {
        context = activity;
        this.myTickets = myTickets;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait....");
        progressDialog.setCancelable(true);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.singlelaypout_myticket, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TicketAdapter.MyViewHolder holder, int position) {
        String steps = " Free Bus Service";
        String steps1 = "for ";
        String steps2 = "Pick Up & Drop ";
        String steps3 = "from ";
        String steps4 = "Botanical Metro Station - Expo Centre";
        // Produces "<b> Free Bus Service</b> for <b>Pick Up & Drop </b> from <b>Botanical Metro
        // Station - Expo Centre</b>", which fromHtml renders with the three phrases in bold.
        String sourceString = "<b>" + steps + "</b> " + steps1 + "<b>" + steps2 + "</b> "+ steps3+ "<b>" + steps4 + "</b> ";
        holder.tv.setText(Html.fromHtml(sourceString));
        try {
            holder.ticketNumber.setText(myTickets.get(position).getCode());
            // A new QR bitmap is generated on every bind, including when a recycled view scrolls
            // back into place.
            holder.qrimage.setImageBitmap(qr_code_generator(myTickets.get(position).getCode()));
            // Only the text False, in any letter case, counts as unscanned; any other value, such
            // as True, shows the expired marker. Both branches set both views because a recycled
            // holder may still carry the other state.
            if (myTickets.get(position).getScanned().equalsIgnoreCase("False")){
                holder.expired_image.setVisibility(View.GONE);
                holder.qrimage.setVisibility(View.VISIBLE);
            } else {
                holder.expired_image.setVisibility(View.VISIBLE);
                holder.qrimage.setVisibility(View.GONE);

            }
            // Only the last row shows the extra text block, for example position 2 of 3 tickets;
            // every other row hides it explicitly, since holders are reused.
            if (myTickets.size() - 1 == position) {
                holder.lin_rl.setVisibility(View.VISIBLE);
                holder.text1.setText(Html.fromHtml(context.getResources().getString(R.string.text1)));
                holder.text2.setText(Html.fromHtml(context.getResources().getString(R.string.text2)));
                holder.text3.setText(Html.fromHtml(context.getResources().getString(R.string.text3)));
            } else {
                holder.lin_rl.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // An exception, such as a null scanned value, skips the rest of this binding and is
            // only logged.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return myTickets.size();
    }

    /**
     * Looks up each row's views once per inflated layout, so binding only has to set values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView ticketNumber, tv;
        ImageView qrimage,expired_image;
        TextView text1, text2, text3;
        LinearLayout lin_rl;

        public MyViewHolder(View itemView) {
            super(itemView);
            ticketNumber = (TextView) itemView.findViewById(R.id.refer_code_input);
            tv = (TextView) itemView.findViewById(R.id.text_freebus);
            qrimage = (ImageView) itemView.findViewById(R.id.qrimage);
            text1 = (TextView) itemView.findViewById(R.id.text1);
            text2 = (TextView) itemView.findViewById(R.id.text2);
            text3 = (TextView) itemView.findViewById(R.id.text3);
            lin_rl = (LinearLayout) itemView.findViewById(R.id.lin_rl);
            expired_image=(ImageView)itemView.findViewById(R.id.expired_image);
        }
    }

    public Bitmap qr_code_generator(String ticketnumber) {

        Bitmap bmp = null;
        QRCodeWriter writer = new QRCodeWriter();
        try {
            // The requested 400 by 400 size sets the matrix dimensions read back below, with the
            // code's modules scaled to fit.
            BitMatrix bitMatrix = writer.encode(ticketnumber, BarcodeFormat.QR_CODE, 400, 400);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            // RGB_565 has no alpha channel and uses two bytes per pixel, which is enough for pure
            // black and white.
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    // Set modules become black and the rest white; at 400 by 400 that is 160,000
                    // setPixel calls for each bind.
                    bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // On an encoding error this returns null, and setImageBitmap(null) leaves the QR view
        // showing no image.
        return bmp;
    }
}
