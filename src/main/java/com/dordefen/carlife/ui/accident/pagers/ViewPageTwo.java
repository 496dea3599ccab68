/*
 * Accident-flow pager page that offers three actions on its inflated binding: a direct phone call
 * to a fixed number, launching another app by package id (falling back to its store page), and
 * showing the current street address. The call and address buttons each check a runtime permission
 * first and, if it is missing, request it with code 1 or 22. For code 1,
 * onRequestPermissionsResult places the call once the permission is granted. Locations from
 * CarLifeUtils.findMyLocation are reverse-geocoded, and the first address line is written into the
 * binding. Each time the page becomes visible, two text views get one of two message sets, chosen
 * by the event handler's isDeathFlow flag.
 */
package com.dordefen.carlife.ui.accident.pagers;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordefen.carlife.R;
import com.dordefen.carlife.databinding.ViewAccidentTwoBinding;
import com.dordefen.carlife.utils.CarLifeUtils;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class ViewPageTwo extends BaseViewPage{

    /**
     * Set in onCreateView and read by the click listeners, the location callback and
     * setUserVisibleHint, so all of these rely on onCreateView having run first.
     */
    private ViewAccidentTwoBinding viewAccidentTwoBinding;

    /**
     * Attaches an empty Bundle so getArguments() returns non-null for this page.
     */
    public static ViewPageTwo newInstance(){

        Bundle bundle = new Bundle();

        ViewPageTwo viewPageTwo = new ViewPageTwo();

        viewPageTwo.setArguments(bundle);

        return viewPageTwo;
    }

    /**
     * The request codes handled here must match those passed to requestPermissions in
     * onCreateView: 1 for the phone call and 22 for location.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 1:
                // An empty grantResults array means the request was cancelled, and no call is
                // started.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:110"));
                    // Checked again just before startActivity, because ACTION_CALL without
                    // CALL_PHONE granted throws a SecurityException; if it is still not held, the
                    // method returns without calling.
                    if (ActivityCompat.checkSelfPermission(
                            getContext(), Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED
                            ) {
                        return;
                    }

                    startActivity(callIntent);

                }
                break;
            case 22:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(this.getContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED
                        ) {
                }
                break;

            default:
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment's view is added to the container by the
        // fragment system, not here.
        viewAccidentTwoBinding = DataBindingUtil.inflate(inflater, R.layout.view_accident_two, container, false);

        // Hands the binding the handler from BaseViewPage's getEventHandler; setUserVisibleHint
        // reads isDeathFlow from the same handler.
        viewAccidentTwoBinding.setEventHandler(getEventHandler());

        viewAccidentTwoBinding.textView110Call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the permission is missing, the fragment's own requestPermissions is used,
                // so the answer comes back to this fragment's onRequestPermissionsResult under
                // code 1.
                if(ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.CALL_PHONE) !=
                        PackageManager.PERMISSION_GRANTED)

                {
                    requestPermissions(
                            new String[]{Manifest.permission.CALL_PHONE}
                            , 1);
                }else{
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:110"));
                    startActivity(callIntent);
                }
            }
        });

        viewAccidentTwoBinding.textViewOpenPoliceApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String packageName = "tw.gov.npa.videocall";

                // When CarLifeUtils.openApp returns false, the store details page for the same
                // package id is opened with a view intent instead.
                if (!CarLifeUtils.openApp(v.getContext(), packageName)) {

                    startActivity(
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });

        viewAccidentTwoBinding.textViewGpsRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {


                    // Code 22 sends the user's answer to the case 22 branch of
                    // onRequestPermissionsResult.
                    requestPermissions(new String[]{
                                    Manifest.permission.ACCESS_FINE_LOCATION
                            },

                            22);

                }else {

                    // Results arrive through this LocationCallback, and each onLocationResult
                    // reverse-geocodes the latest fix using the default locale.
                    CarLifeUtils.findMyLocation(getActivity(), new LocationCallback(){
                        @Override
                        public void onLocationResult(LocationResult locationResult) {
                            super.onLocationResult(locationResult);

                            Geocoder gcd = new Geocoder(getContext(), Locale.getDefault());

                            // getLastLocation is the most recent fix in the delivered batch.
                            Location location = locationResult.getLastLocation();

                            List<Address> addresses;
                            try {
                                // maxResults is 1, so at most one address comes back. An
                                // IOException from the geocoder is only printed, and the address
                                // text keeps its previous value.
                                addresses = gcd.getFromLocation(
                                        location.getLatitude(), location.getLongitude(), 1);

                                // A null or empty list means no address was found, and the text
                                // view is left unchanged.
                                if (addresses != null && addresses.size() > 0) {
                                    String address = addresses.get(0).getAddressLine(0);
                                    String city = addresses.get(0).getLocality();
                                    String state = addresses.get(0).getAdminArea();
                                    String country = addresses.get(0).getCountryName();
                                    String postalCode = addresses.get(0).getPostalCode();
                                    String knownName = addresses.get(0).getFeatureName();

                                    viewAccidentTwoBinding.textViewGpsAddress.setText(address);
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
        return viewAccidentTwoBinding.getRoot();
    }

    /**
     * The texts are refreshed every time the page becomes visible, so the current isDeathFlow
     * value is used even if it changed on another page after this view was created.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {

            // isDeathFlow is read with get(). True selects the longer first message and its
            // matching second message; false selects the shorter pair.
            if (getEventHandler().isDeathFlow.get()) {
                viewAccidentTwoBinding.textView1.setText("‧ 報案時應告知警方有人受傷，請其通報救護車。\n‧ 報案時應說明肇事發生詳細地點、時間、車種、車牌、傷亡情況等資料。");
                viewAccidentTwoBinding.textView2.setText("請保持現場完整，切勿移動車輛，並注意自身安全。");
            } else {
                viewAccidentTwoBinding.textView1.setText("‧ 報案時應說明肇事發生詳細地點、時間、車種、車牌等資料。");
                viewAccidentTwoBinding.textView2.setText("放置警告標誌，並注意自身安全。");
            }
        }
    }
}
