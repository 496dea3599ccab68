/*
 * Shows the details of one maintenance record. A caller opens it through start, which packs the
 * record and the current car as serializable extras. initEventAndData unpacks them into a view
 * model bound to the layout, then appends one inflated row per service item. The screen uses no
 * presenter.
 */
package com.dordefen.carlife.ui.service;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dordefen.base.mvp.IPresenter;
import com.dordefen.carlife.R;
import com.dordefen.carlife.databinding.ActivityServiceDetailBinding;
import com.dordefen.carlife.entity.Car;
import com.dordefen.carlife.ui.base.BaseCarLifeDataBindingActivity;
import com.dordefen.carlife.viewmodel.ServiceDetailViewModel;
import com.dordefen.entity.CarMainten;
import com.dordefen.entity.CarMaintenServiceItem;

public class ServiceDetailActivity extends BaseCarLifeDataBindingActivity {

    private ActivityServiceDetailBinding activityServiceDetailBinding;

    /**
     * Both objects must be Serializable, since initEventAndData reads them back with
     * getSerializableExtra under the same keys.
     */
    public static void start(Context context, CarMainten carMainten, Car currentCar) {
        Intent starter = new Intent(context, ServiceDetailActivity.class);
        starter.putExtra("data", carMainten);
        starter.putExtra("car", currentCar);
        context.startActivity(starter);
    }

    @Override
    protected void initBinding(ViewDataBinding binding) {
        activityServiceDetailBinding = (ActivityServiceDetailBinding) binding;
    }

    @Override
    protected void initEventAndData() {
        CarMainten carMainten = (CarMainten) getIntent().getSerializableExtra("data");
        Car currentCar = (Car) getIntent().getSerializableExtra("car");
        ServiceDetailViewModel viewModel = new ServiceDetailViewModel();
        // A missing car only leaves carId unset; the record itself and its node must be non-null,
        // or the lines below throw.
        try {
            viewModel.carId.set(currentCar.getCarId());
        }catch(NullPointerException e){
            e.printStackTrace();
        }
        viewModel.inDate.set(carMainten.getInDate());
        viewModel.inKm.set(carMainten.getMeterIn());
        viewModel.serviceId.set(carMainten.getServiceID());
        // Joins company and node type with one space, so a null part appears as the text null.
        viewModel.serviceName.set(carMainten.getNode().getCompany() + " " + carMainten.getNode().getNodeType());

        activityServiceDetailBinding.setService(viewModel);

        // Rows are added in the order the record lists its items.
        for (CarMaintenServiceItem item : carMainten.getCarMaintenServiceItem()) {
            activityServiceDetailBinding.linearLayoutAdd.addView(createItem(item));
        }

    }

    private View createItem(CarMaintenServiceItem item) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.view_service_detail_item, null);
        TextView serviceName = itemView.findViewById(R.id.textView_title);
        serviceName.setText(item.getMaItemName());
        TextView person = itemView.findViewById(R.id.textView_detail);
        // A null technician leaves only the label, with nothing after it.
        person.setText("負責技師：" + (item.getPerson() == null ? "" : item.getPerson()));

        return itemView;
    }

    @Override
    protected void setupActivityComponent() {
        super.setupActivityComponent();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_service_detail;
    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }
}
