package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.sql.Connection;

/**
 * Class to check if the specific device is connected to a network.
 */
public class NetworkConnection {

    private Connection connection;
    private Boolean checkingInternet = false;
    private Context context;


    public NetworkConnection(Context context) {
        this.context = context;

    }

    /**
     * Checks if the wifi or mobile connection is working on the specific device
     * @return <i>true</i> if connected, <i>false</i> if not.
     */
    public boolean CheckInternet() {

        ConnectivityManager connec = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Other transports such as Ethernet are never checked, so they report false.
        NetworkInfo wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // a device may lack one of the interfaces, in which case its info is null
        if(wifi != null && wifi.isConnected()){
            checkingInternet = true;
        }else if(mobile != null && mobile.isConnected()){
            checkingInternet = true;
        }else{
            checkingInternet = false;
        }

        // The field is rewritten on every call, so it only holds the latest result.
        return checkingInternet;

    }


}
