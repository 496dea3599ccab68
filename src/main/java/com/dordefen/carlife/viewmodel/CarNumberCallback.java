/*
 * Callback that receives a car's plate number once a car is loaded.
 */
package com.dordefen.carlife.viewmodel;

public interface CarNumberCallback {
    void onCarNumber(String carNumber);
}
