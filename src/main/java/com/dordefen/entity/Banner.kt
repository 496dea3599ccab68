package com.dordefen.entity

/**
 * One home-screen banner: the picture at contentUrl opens linkUrl under title.
 */
data class Banner(
    var title: String,
    var contentUrl: String,
    var linkUrl: String
)
