/*
 * Integer ids of the menu entries, which Menu.type holds and MenuCreator switches on; each value
 * is distinct.
 */
package com.dordefen.carlife.ui.main

const val LINE = 20
const val MAP = 1
const val OPEN_DATA = 2
const val ACCIDENT = 3
const val DASHBOARD = 4
const val QA = 5
const val HANDBOOK = 6
const val OFFICIAL_BROWSER = 7
const val FIXED = 8
const val TEST_DRIVE = 9
const val ACTIVITY = 10
const val CMCPoints = 11
const val FIX = 18
