package com.dordefen.carlife.viewmodel;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.ObservableField;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.dordefen.carlife.CarLifeApplication;
import com.dordefen.carlife.databinding.BindableString;
import com.dordefen.carlife.entity.UserProfile;
import com.dordefen.carlife.ui.location.MapActivity;
import com.dordefen.carlife.ui.location.detail.MapDetailActivity;
import com.dordefen.carlife.utils.CarLifeUtils;
import com.dordefen.carlife.utils.SSOUtils;
import com.dordefen.entity.Node;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Bound state for the accident flow; each click method is a data-binding handler that receives the
 * clicked view.
 */
public class AccidentEventHandler {
    /** The request code of the permissions a click asks for. */
    public static final int REQUEST_PERMISSIONS = 3;

    public ObservableField<Boolean> isDeathFlow = new ObservableField<>();
    public BindableString next = new BindableString();
    public BindableString pre = new BindableString();
    /** The click that waits for its permissions; it runs again once they are granted. */
    private Runnable waiting;

    /** The service-point map, as the home menu's 據點查詢 opens it. */
    public void clickOpenNearService(View view) {
        MapActivity.start(view.getContext(), view.getContext());
    }

    /** Takes a photo into a new file of the external storage, as the parking log does. */
    public void clickOpenCamera(View view) {
        if (granted(view, () -> clickOpenCamera(view), Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            File file = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
            Uri saveUri = FileProvider.getUriForFile(view.getContext(), "com.dordefen.carlife.fileprovider", file);
            view.getContext().startActivity(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, saveUri));
        }
    }

    /**
     * The nearest service point of the owner's dealer (the one the account sync keeps), shown as
     * the map shows a point. Without a dealer no point matches, as on the map.
     */
    public void clickOpenOwnService(View view) {
        if (!granted(view, () -> clickOpenOwnService(view), Manifest.permission.ACCESS_FINE_LOCATION)) {
            return;
        }
        CarLifeUtils.findMyLocation(view.getContext(), new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                Location location = locationResult.getLastLocation();
                CarLifeApplication.getDb().getNodeDao()
                        .getNodeByDistance(location.getLatitude(), location.getLongitude(), "保養廠")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(nodes -> {
                            for (Node node : nodes) {
                                if (node.getCompany().equals(SSOUtils.getDutyService())) {
                                    MapDetailActivity.start(view.getContext(), node);
                                    return;
                                }
                            }
                        }, Timber::e);
            }
        });
    }

    public void clickOpenInsurance(View view) {
        UserProfile profile = SSOUtils.getUserLocalProfile();
        call(view, profile == null ? "" : profile.getInsuranceSalesPhone());
    }

    public void clickOpenSaleC(View view) {
        UserProfile profile = SSOUtils.getUserLocalProfile();
        call(view, profile == null ? "" : profile.getCarSalesPhone());
    }

    /** Calls the number as the dashboard's call button does: with no number, no call and no prompt. */
    private void call(View view, String phone) {
        if (phone == null || phone.isEmpty()) {
            return;
        }
        if (granted(view, () -> call(view, phone), Manifest.permission.CALL_PHONE)) {
            view.getContext().startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
        }
    }

    /** Whether the permissions are held; if not, asks for them and keeps the click for the answer. */
    private boolean granted(View view, Runnable click, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(view.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                waiting = click;
                ActivityCompat.requestPermissions((Activity) view.getContext(), permissions, REQUEST_PERMISSIONS);
                return false;
            }
        }
        return true;
    }

    /** The answer to a click's permission request: the click runs again when all were granted. */
    public void onPermissionsResult(int[] grantResults) {
        Runnable click = waiting;
        waiting = null;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        if (click != null && grantResults.length > 0) {
            click.run();
        }
    }
}
