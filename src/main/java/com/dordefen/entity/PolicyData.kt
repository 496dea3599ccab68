/*
 * One titled block of policy text, as listed in PolicyDataResponse's paragraphs.
 */
package com.dordefen.entity

data class PolicyData(
    var title: String,
    var content: String
)
