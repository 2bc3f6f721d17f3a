/*
 * Lets the user look up a service engineer by state and city, then shows that engineer's name,
 * mobile, email and location. On start it checks connectivity and opens a picker dialog that
 * cannot be cancelled. Choosing a state fetches that state's cities into the second spinner. The
 * search button then fetches the engineer for the chosen pair and fills the details panel behind
 * the picker. The spinner listeners store the picks in stateselected and cityselected, which the
 * search button and both requests read. Server errors, empty bodies, failed calls and no
 * connection all end in getfailurealert, whose OK button closes the picker and finishes the
 * activity.
 */
package com.syvilix.lucas2wheeler;

import RetroClient.RetroClient_2;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.muddzdev.styleabletoastlibrary.StyleableToast;

import java.util.List;

import model.getcityforserviceengg.GetServiceEnggCity;
import model.serviceengineer.GetServiceEngineer;

import network.NetworkConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUs extends AppCompatActivity {

    //Textview
    private TextView engineername,mobile,emailid,location;

    //String
    private String cityselected,stateselected;
    
    //linear_Layout
    private LinearLayout servicedetails;

    //Arrayadapter
    private ArrayAdapter<CharSequence> adapter;

    //List
    private List<String> citylist;

    //Alertbox
    private AlertDialog alertDialog,alerterror;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        servicedetails = findViewById(R.id.servicedetails);
        engineername = findViewById(R.id.engineername);
        mobile = findViewById(R.id.mobile);
        emailid = findViewById(R.id.emailid);
        location = findViewById(R.id.location);

        // Everything else starts here. Without a connection the picker is never built, so
        // alertDialog stays null and only the failure alert appears.
        CheckInternet();
    }

    private void CheckInternet() {

        NetworkConnection network = new NetworkConnection(this);

        if(network.CheckInternet()) {

            getstatecityalert();

        }else {
            getfailurealert("Please Turn On Mobile Data Or Connect To Wifi");
        }
    }

    private void getstatecityalert() {

        // Kept in a field so the search button, the cancel button and getfailurealert can all
        // dismiss the picker from their callbacks.
        alertDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.statecity, null);
        alertDialog.setView(alertLayout);

        //Spinner
        final Spinner statespin = alertLayout.findViewById(R.id.statespin);

        //Button
        Button searchengg = alertLayout.findViewById(R.id.searchengg);
        Button cancel =  alertLayout.findViewById(R.id.cancel);

        //Spinner
        Spinner cityspin = alertLayout.findViewById(R.id.cityspin);

        searchengg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

              // stateselected holds the state spinner's current item text, and the placeholder
              // "Select State" counts as no choice. The city check that follows also rejects null,
              // which is the value before the city spinner has reported anything.
              if(stateselected.equals("Select State")) {

                  StyleableToast toast = new StyleableToast(getApplication(), "Select State", Toast.LENGTH_SHORT);
                  toast.setBackgroundColor(getApplication().getResources().getColor(R.color.colorPrimary));
                  toast.setTextColor(Color.WHITE);
                  toast.setMaxAlpha();
                  toast.show();

              } else if(cityselected == null || cityselected.equals("Select City")) {

                  StyleableToast toast = new StyleableToast(getApplication(), "Select City", Toast.LENGTH_SHORT);
                  toast.setBackgroundColor(getApplication().getResources().getColor(R.color.colorPrimary));
                  toast.setTextColor(Color.WHITE);
                  toast.setMaxAlpha();
                  toast.show();

              } else {

                    // The picker is closed before the request starts, so the details panel
                    // underneath is uncovered once the response fills it.
                    alertDialog.dismiss();
                    getServiceEngineerDetails();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel closes the picker and finishes the activity, because the details panel
                // can only be filled through the picker.
                alertDialog.dismiss();
                finish();
            }
        });

        statespin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Called for every selection, including the placeholder. A real state shows a
                // "Select City" hint and reloads the city list, while the placeholder only prompts
                // for a state again.
                stateselected = parent.getSelectedItem().toString();

                if(!stateselected.equals("Select State")) {

                    StyleableToast toast = new StyleableToast(getApplication(), "Select City", Toast.LENGTH_SHORT);
                    toast.setBackgroundColor(getApplication().getResources().getColor(R.color.colorPrimary));
                    toast.setTextColor(Color.WHITE);
                    toast.setMaxAlpha();
                    toast.show();
                    // Each state pick sends a new city request. cityselected keeps its previous
                    // value until the city spinner reports a selection from the new list.
                    getserviceenggcity();

                } else {
                    StyleableToast toast = new StyleableToast(getApplication(), "Select State", Toast.LENGTH_SHORT);
                    toast.setBackgroundColor(getApplication().getResources().getColor(R.color.colorPrimary));
                    toast.setTextColor(Color.WHITE);
                    toast.setMaxAlpha();
                    toast.show();
                }
            }

            // Fetches the cities that have engineers in stateselected and installs them in
            // cityspin. A progress dialog that cannot be cancelled covers the request and is
            // dismissed on every response and failure path.
            private void getserviceenggcity() {

                try {

                    final ProgressDialog nDialog;
                    nDialog = new ProgressDialog(ContactUs.this, R.style.Progress);
                    nDialog.setIndeterminate(true);
                    nDialog.setMessage("Loading...");
                    nDialog.setCancelable(false);
                    nDialog.show();

                    // enqueue runs the request asynchronously, so the state listener returns at
                    // once and the spinner is filled later from the callback.
                    Call<GetServiceEnggCity> call = RetroClient_2.getApiService().getServiceEnggCity(stateselected);

                    call.enqueue(new Callback<GetServiceEnggCity>() {
                        @Override
                        public void onResponse(@NonNull Call<GetServiceEnggCity> call, @NonNull Response<GetServiceEnggCity> response) {

                            nDialog.dismiss();

                            // Any result other than "success", or an error status without a
                            // body, is reported as a state without engineers.
                            String result = response.body() == null ? "" : response.body().getResult();

                            // Only a body whose result is exactly "success" is accepted, and the
                            // comparison is case-sensitive.
                            if (result.equals("success")) {

                                nDialog.dismiss();

                                citylist = response.body().getData();
                                // Puts the placeholder at index 0. For example, a server list [A,
                                // B] becomes [Select City, A, B], so the city spinner starts on an
                                // entry that the search button rejects.
                                citylist.add(0, "Select City");

                                ArrayAdapter<String> adapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item, citylist);
                                adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                                cityspin.setAdapter(adapter);

                            } else {

                                nDialog.dismiss();

                                // Hides any details left from an earlier search before showing the
                                // alert, whose OK button then closes the picker and this activity.
                                servicedetails.setVisibility(View.GONE);
                                getfailurealert("No Engineers in selected state please select another state");
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<GetServiceEnggCity> call, @NonNull Throwable t) {

                            nDialog.dismiss();

                            servicedetails.setVisibility(View.GONE);
                            getfailurealert("Failed to fetch data from server");
                        }
                    });
                } catch (Exception e) {
                    // Catches only exceptions thrown while the request is built or enqueued.
                    // Network errors arrive in onFailure instead.
                    e.getMessage();
                    servicedetails.setVisibility(View.GONE);
                    getfailurealert("Exception error please try again later");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        cityspin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The only place cityselected is written. It holds the displayed text, which may
                // be the "Select City" placeholder.
                cityselected = parent.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        adapter = ArrayAdapter.createFromResource(this, R.array.state_array, R.layout.support_simple_spinner_dropdown_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        statespin.setAdapter(adapter);
        alertDialog.show();
        // Blocks both the back key and outside touches, so the picker can only be left through
        // search, cancel or a failure alert's OK.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Fetches one engineer record for the state and city the search button validated. On success
     * the details panel is made visible and its four text views are filled from the response data.
     * Otherwise the panel is hidden and a failure alert ends the activity.
     */
    private void getServiceEngineerDetails() {

        try {

            final ProgressDialog nDialog;
            nDialog = new ProgressDialog(ContactUs.this, R.style.Progress);
            nDialog.setIndeterminate(true);
            nDialog.setMessage("Loading...");
            nDialog.setCancelable(false);
            nDialog.show();

            Call<GetServiceEngineer> call = RetroClient_2.getApiService().getServiceEngineerDetails(stateselected,cityselected);

            call.enqueue(new Callback<GetServiceEngineer>() {
                @Override
                public void onResponse(@NonNull Call<GetServiceEngineer> call, @NonNull Response<GetServiceEngineer> response) {

                    nDialog.dismiss();

                    // A response with no body, such as an HTTP error status, becomes an empty
                    // result and takes the "No Engineers" branch.
                    String result = response.body() == null ? "" : response.body().getResult();

                    if (result.equals("success")) {

                        nDialog.dismiss();
                        
                        servicedetails.setVisibility(View.VISIBLE);
                        engineername.setText(response.body().getData().getName());
                        mobile.setText(response.body().getData().getMobile());
                        emailid.setText(response.body().getData().getEmail());
                        location.setText(response.body().getData().getLocation());


                    } else {

                        nDialog.dismiss();
                        
                        servicedetails.setVisibility(View.GONE);
                        getfailurealert("No Engineers in selected state");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<GetServiceEngineer> call, @NonNull Throwable t) {

                    nDialog.dismiss();

                    servicedetails.setVisibility(View.GONE);
                    getfailurealert("Failed to fetch data from server");
                }
            });
        } catch (Exception e) {
            // As in the city request, this catch only sees exceptions from building or enqueuing
            // the call.
            e.getMessage();
            servicedetails.setVisibility(View.GONE);
            getfailurealert("Exception error please try again later");
        }
    }

    /**
     * Shows an error whose OK button closes the picker, if one is still open, and finishes the
     * activity. The back key is not blocked here, and it closes the alert without finishing.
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

                // alertDialog is null when the internet check in onCreate failed, because the
                // picker was never built in that case.
                if (alertDialog != null) alertDialog.dismiss();
                finish();
            }
        });

        alerterror.setView(alertLayout);
        alerterror.setCanceledOnTouchOutside(false);
        alerterror.show();
    }

    public void Home(View view) {

        // Starts MainActivity with a plain intent, and this activity is not finished here.
        startActivity(new Intent(this,MainActivity.class));
    }

    public void Back(View view) {

        // Goes through onBackPressed, so the on-screen back button and the system back key take
        // the same path.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
}
