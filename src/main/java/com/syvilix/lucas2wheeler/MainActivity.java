/*
 * Home screen that routes the user to the app's features. Four tiles open other activities
 * directly. The part-number and service-part tiles first check connectivity, download the full
 * list of numbers from the server, and then show an autocomplete dialog whose search button opens
 * a details activity for the typed number. A settings icon opens a popup menu with exit, contact
 * and version entries. Missing connectivity, failed calls and results other than "success" are
 * reported through getfailurealert, which only closes itself and leaves this screen open.
 */
package com.syvilix.lucas2wheeler;

import RetroClient.RetroClient_2;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.muddzdev.styleabletoastlibrary.StyleableToast;

import java.util.List;

import model.getpartnolist.GetPartNo;
import model.getservicepartnolist.GetServicePartNo;

import network.NetworkConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    //LinearLayout
    private LinearLayout partnosearch,servicespart,vehiclemodel,vehiclemakes,sendenquiry,pricelist;

    //ImageView
    private ImageView setting;

    //List
    private List<String> partno,servicepartno;

    //Alertbox
    private AlertDialog partnumbersearch,alertDialogservicepartnumber,alertDialogpartnumber,alerterror;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        partnosearch = findViewById(R.id.partnosearch);
        servicespart = findViewById(R.id.servicespart);
        vehiclemodel = findViewById(R.id.vehiclemodel);
        vehiclemakes = findViewById(R.id.vehiclemakes);
        sendenquiry = findViewById(R.id.sendenquiry);
        pricelist = findViewById(R.id.pricelist);
        setting = findViewById(R.id.setting);

        // A new popup menu is built and inflated on every tap, so the version title is recomputed
        // each time it opens.
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // PopupMenu takes its look from the context it is given, so wrapping the activity
                // in a ContextThemeWrapper applies the PopupMenu style to this menu alone.
                ContextThemeWrapper wrapper = new ContextThemeWrapper(MainActivity.this,R.style.PopupMenu);
                final PopupMenu pop = new PopupMenu(wrapper,v);
                pop.setOnDismissListener(new PopupMenu.OnDismissListener() {
                    @Override
                    public void onDismiss(PopupMenu menu) {
                        pop.dismiss();
                    }
                });

                pop.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        // Exit finishes only this activity, and contact opens ContactUs on top of
                        // it. Any other item, such as the version line, does nothing when tapped.
                        if(item.getItemId() == R.id.menu_exit) {

                            finish();
                        } else if(item.getItemId() == R.id.contactus) {

                            startActivity(new Intent(MainActivity.this, ContactUs.class));
                        }
                        return false;
                    }
                });

                pop.inflate(R.menu.settingmenu);
                try {
                    // versionCode is an int, so version code 7 gives the title "App Version :
                    // 7.0". If the lookup fails, the version item keeps the title from the menu
                    // resource.
                    int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                    pop.getMenu().findItem(R.id.version).setTitle("App Version : " + versionCode + ".0");

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                pop.show();
            }
        });

        // Both search tiles need a list from the server before their dialog can open, so they
        // check connectivity first. The other four tiles start their activities straight away.
        partnosearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CheckInternetPartno();
            }
        });

        servicespart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CheckInternet();
            }
        });

        vehiclemodel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), VehicleModel_List.class);
                startActivity(intent);
            }
        });

        vehiclemakes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), VehicleMake.class);
                startActivity(intent);
            }
        });

        sendenquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), SendEnquiry.class);
                startActivity(intent);
            }
        });

        pricelist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), PriceList.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Gate for the service-part tile, while CheckInternetPartno does the same for the part tile.
     * Without a connection no request is made and only the alert shows.
     */
    private void CheckInternet() {

        NetworkConnection network = new NetworkConnection(this);

        if(network.CheckInternet()) {

            getServiceParts();

        }else {
            getfailurealert("Please Turn On Mobile Data Or Connect To Wifi");
        }
    }

    private void CheckInternetPartno() {

        NetworkConnection network = new NetworkConnection(this);

        if(network.CheckInternet()) {

            getPartNumber();

        }else {
            getfailurealert("Please Turn On Mobile Data Or Connect To Wifi");
        }
    }

    /**
     * Downloads the list of all service part numbers each time the tile is tapped, since nothing
     * is cached between taps, and hands it to searchAlertServiceParts. The progress dialog cannot
     * be cancelled and is dismissed on every response and failure path.
     */
    private void getServiceParts() {

        try {

            final ProgressDialog nDialog;
            nDialog = new ProgressDialog(MainActivity.this, R.style.Progress);
            nDialog.setIndeterminate(true);
            nDialog.setMessage("Loading...");
            nDialog.setCancelable(false);
            nDialog.show();

            Call<GetServicePartNo> call = RetroClient_2.getApiService().getServiceParts();

            call.enqueue(new Callback<GetServicePartNo>() {
                @Override
                public void onResponse(@NonNull Call<GetServicePartNo> call, @NonNull Response<GetServicePartNo> response) {

                    // A missing body, such as an HTTP error status, becomes an empty result and
                    // takes the "Please Try Again Later" branch, as does any result other than
                    // exactly "success".
                    String result = response.body() == null ? "" : response.body().getResult();

                    if (result.equals("success")) {

                        nDialog.dismiss();

                        // Stored in servicepartno and passed on as the same list object, so the
                        // dialog's adapter shows these numbers.
                        servicepartno= response.body().getData();

                        searchAlertServiceParts(servicepartno);

                    } else {

                        nDialog.dismiss();

                        getfailurealert("Please Try Again Later");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<GetServicePartNo> call, @NonNull Throwable t) {

                    nDialog.dismiss();

                    getfailurealert("Failed to fetch data from server");
                }
            });
        } catch (Exception e) {
            // Only exceptions from building or enqueuing the call reach this catch, because
            // network errors go to onFailure.
            e.getMessage();
            getfailurealert("Exception error please try again later");
        }
    }

    /**
     * Same flow as getServiceParts, but for ordinary part numbers. The list is stored in partno
     * and opens searchAlert.
     */
    private void getPartNumber() {

        try {

            final ProgressDialog nDialog;
            nDialog = new ProgressDialog(MainActivity.this, R.style.Progress);
            nDialog.setIndeterminate(true);
            nDialog.setMessage("Loading...");
            nDialog.setCancelable(false);
            nDialog.show();

            Call<GetPartNo> call = RetroClient_2.getApiService().getPartNo();

            call.enqueue(new Callback<GetPartNo>() {
                @Override
                public void onResponse(@NonNull Call<GetPartNo> call, @NonNull Response<GetPartNo> response) {

                    String result = response.body() == null ? "" : response.body().getResult();

                    if (result.equals("success")) {

                        nDialog.dismiss();

                        partno = response.body().getData();

                        searchAlert(partno);

                    } else {

                        nDialog.dismiss();

                        getfailurealert("Please Try Again Later");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<GetPartNo> call, @NonNull Throwable t) {

                    nDialog.dismiss();

                    getfailurealert("Failed to fetch data from server");
                }
            });
        } catch (Exception e) {
            e.getMessage();
            getfailurealert("Exception error please try again later");
        }
    }

    /**
     * Builds a fresh partalert dialog on each call and stores it in alertDialogpartnumber so its
     * buttons can dismiss it. Suggestions come from the given list, but the search button accepts
     * any non-empty text, whether or not it matches one of them.
     */
    public void searchAlert(List<String> partno) {

        alertDialogpartnumber = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.partalert, null);

        TextView titletext = alertLayout.findViewById(R.id.titletext);
        final AutoCompleteTextView autocomplete = alertLayout.findViewById(R.id.autocomplete);
        Button back = alertLayout.findViewById(R.id.back);
        Button search = alertLayout.findViewById(R.id.search);

        titletext.setText("Please enter part number!");
        autocomplete.setHint("Enter Part Number");
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(MainActivity.this,android.R.layout.simple_list_item_1,partno);
        autocomplete.setAdapter(arrayAdapter);
        // A threshold of 1 makes suggestions appear after the first typed character instead of the
        // default two.
        autocomplete.setThreshold(1);

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String enterpartnumber = autocomplete.getText().toString();

                // TextUtils.isEmpty rejects only zero-length text. Whitespace such as " " passes
                // and is sent as the part number.
                if(TextUtils.isEmpty(enterpartnumber)) {

                    StyleableToast toast = new StyleableToast(getApplication(), "Please enter partnumber", Toast.LENGTH_SHORT);
                    toast.setBackgroundColor(getApplication().getResources().getColor(R.color.colorPrimary));
                    toast.setTextColor(Color.WHITE);
                    toast.setMaxAlpha();
                    toast.show();

                } else {

                    // The dialog is dismissed before PartDetails starts, so returning to this
                    // screen shows the home tiles rather than the search box.
                    alertDialogpartnumber.dismiss();

                    // PartDetails receives the typed number under "partnumber" plus fixed extras:
                    // flow "partnumber", header "Part Search" and an empty selectedmodel.
                    Intent intent = new Intent(MainActivity.this, PartDetails.class);
                    intent.putExtra("partnumber", enterpartnumber);
                    intent.putExtra("flow", "partnumber");
                    intent.putExtra("header","Part Search");
                    intent.putExtra("selectedmodel","");
                    startActivity(intent);
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back only closes the dialog. The downloaded list stays in partno, but the next
                // tap fetches it again anyway.
                alertDialogpartnumber.dismiss();
            }
        });

        alertDialogpartnumber.setView(alertLayout);
        alertDialogpartnumber.show();
        // Outside touches are ignored, but setCancelable is never called, so the system back key
        // still closes the dialog.
        alertDialogpartnumber.setCanceledOnTouchOutside(false);

    }

    /**
     * Mirrors searchAlert on the same partalert layout with service-part texts. The typed number
     * goes to Service_Parts under the key "servicepartsnumber" instead of "partnumber", while
     * flow, header and selectedmodel carry the same values as in the part search.
     */
    public void searchAlertServiceParts(List<String> servicepartno) {

        alertDialogservicepartnumber = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.partalert, null);

        TextView titletext = alertLayout.findViewById(R.id.titletext);
        final AutoCompleteTextView serviceautocomplete = alertLayout.findViewById(R.id.autocomplete);
        Button back = alertLayout.findViewById(R.id.back);
        Button search = alertLayout.findViewById(R.id.search);

        titletext.setText("Please enter service part number!");
        serviceautocomplete.setHint("Enter service Partnumber");
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(MainActivity.this,android.R.layout.simple_list_item_1,servicepartno);
        serviceautocomplete.setAdapter(arrayAdapter);
        serviceautocomplete.setThreshold(1);

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String enterpartnumber = serviceautocomplete.getText().toString();

                // As in searchAlert, only empty text is rejected, and text that is not in
                // servicepartno is still accepted.
                if(TextUtils.isEmpty(enterpartnumber)) {

                    StyleableToast toast = new StyleableToast(getApplication(), "Please enter service partnumber", Toast.LENGTH_SHORT);
                    toast.setBackgroundColor(getApplication().getResources().getColor(R.color.colorPrimary));
                    toast.setTextColor(Color.WHITE);
                    toast.setMaxAlpha();
                    toast.show();

                } else {

                    alertDialogservicepartnumber.dismiss();

                    Intent intent = new Intent(MainActivity.this, Service_Parts.class);
                    intent.putExtra("servicepartsnumber", enterpartnumber);
                    intent.putExtra("flow", "partnumber");
                    intent.putExtra("header","Part Search");
                    intent.putExtra("selectedmodel","");
                    startActivity(intent);
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialogservicepartnumber.dismiss();
            }
        });

        alertDialogservicepartnumber.setView(alertLayout);
        alertDialogservicepartnumber.show();
        alertDialogservicepartnumber.setCanceledOnTouchOutside(false);
    }

    /**
     * Unlike the ContactUs version, OK here only dismisses the alert, so the home screen stays
     * open and the user can retry from the tiles. Each call creates a new dialog and stores it in
     * alerterror for the OK handler.
     */
    private void getfailurealert(String error) {

        alerterror = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = LayoutInflater.from(this);
        View alertLayout = inflater.inflate(R.layout.alertbox, null);

        TextView alerttext = alertLayout.findViewById(R.id.alerttext);
        TextView alertok = alertLayout.findViewById(R.id.alertok);

        alerttext.setText(error);
        alertok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alerterror.dismiss();
            }
        });

        alerterror.setView(alertLayout);
        // Outside touches cannot close the alert, but the back key can, because the alert stays
        // cancelable.
        alerterror.setCanceledOnTouchOutside(false);
        alerterror.show();

    }
}
