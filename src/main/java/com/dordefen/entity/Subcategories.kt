/*
 * Pairs one subitem name with its list of Answer entries.
 */
package com.dordefen.entity

data class Subcategories(

    var subname:String,//子項目名稱

    var answer:List<Answer>//回答

)
