/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.dordefen.carlife.entity;

public class EventData {
}
