/*
 * Bindable text for one service record's display: carId, serviceId, inDate, serviceName and inKm.
 * It has no logic.
 */
package com.dordefen.carlife.viewmodel;

import com.dordefen.carlife.databinding.BindableString;

//DTO
public class ServiceDetailViewModel{
    public BindableString carId = new BindableString();
    public BindableString serviceId = new BindableString();
    public BindableString inDate = new BindableString();
    public BindableString serviceName = new BindableString();
    public BindableString inKm = new BindableString();
}
