/*
 * Marker annotation kept only in source, absent from compiled classes.
 */
package com.dordefen.entity

@Retention(AnnotationRetention.SOURCE)
annotation class LoginType
