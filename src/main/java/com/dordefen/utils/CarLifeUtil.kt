package com.dordefen.utils

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The servers' address: the system property "carlife.domain" when it is set (a run or a test
 * points it at the replacement server), else the production host.
 */
class CarLifeUtil {
    @JvmField
    val DOMAIN_URL: String = System.getProperty("carlife.domain", "https://api.carlife.example/")

    /** Path segment of the test servers; empty in production. */
    fun isTest(): String = ""
}

/** Runs the request on the io scheduler and delivers its answer on the main thread. */
fun <T> Single<T>.applySchedulers(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
