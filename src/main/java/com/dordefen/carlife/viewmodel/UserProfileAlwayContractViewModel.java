/*
 * Empty class with no fields or methods, so it keeps no state.
 */
package com.dordefen.carlife.viewmodel;

public class UserProfileAlwayContractViewModel {
}
