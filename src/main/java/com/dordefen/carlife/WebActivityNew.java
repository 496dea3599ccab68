package com.dordefen.carlife;

/**
 * The same screen as WebActivity (extras "title" and "link"), under the name the home menu uses.
 */
public class WebActivityNew extends WebActivity {
}
