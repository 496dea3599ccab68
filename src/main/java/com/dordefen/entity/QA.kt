/*
 * Holds one named item and its Subcategories, which Gson matches by property names.
 */
package com.dordefen.entity

data class QA(
    var itemname: String,
    var subcategories: List<Subcategories>
)
