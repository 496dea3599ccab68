/*
 * Closes and flushes streams without propagating errors: a Flushable is flushed before closing,
 * flush failures are printed, and close failures are silently ignored.
 */
package com.dordefen.carlife.utils;

import java.io.Closeable;
import java.io.Flushable;

public class IoHelper {

    public static void tryToClose(Closeable closeable){
        try{
            if(closeable instanceof Flushable){
                tryToFlush((Flushable) closeable);
            }
            closeable.close();

        }catch (Exception e){
        }
    }

    public static void tryToFlush(Flushable flushable){
        try {
            flushable.flush();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
