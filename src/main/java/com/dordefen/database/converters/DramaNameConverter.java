/*
 * Declares an empty converter class with no fields or methods.
 */
package com.dordefen.database.converters;

public class DramaNameConverter {

}
