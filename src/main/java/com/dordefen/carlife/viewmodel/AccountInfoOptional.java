/*
 * Empty class with no fields or methods, so it holds no state.
 */
package com.dordefen.carlife.viewmodel;

public class AccountInfoOptional {
}
