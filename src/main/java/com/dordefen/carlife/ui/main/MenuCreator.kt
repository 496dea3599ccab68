/*
 * Builds the main menu as a list of Menu entries. With no id list, it returns a fixed default
 * order. With an id list, entries follow the order of the ids, so the caller chooses both which
 * entries appear and their order. Unknown ids are dropped, and LINE always comes last. An activity
 * entry can be put first when showActivity is set.
 */
package com.dordefen.carlife.ui.main

import com.dordefen.carlife.R

object MenuCreator {
    fun createMenuList(showActivity: Boolean): List<Menu> {
        return ArrayList<Menu>().apply {
            add(Menu(LINE, R.mipmap.ic_line, "範例車廠LINE官方帳號"))
            add(Menu(CMCPoints, R.mipmap.ic_cmcpoints, "紅利積點", true))
            add(Menu(FIXED, R.mipmap.ic_fixed, "保養維修", true))
            add(Menu(FIX, R.mipmap.ic_fix, "維修進度查詢", true))
            add(Menu(TEST_DRIVE, R.mipmap.test_drive, "預約試乘"))
            add(Menu(MAP, R.mipmap.ic_map, "據點查詢"))
            add(Menu(OPEN_DATA, R.mipmap.ic_open_data, "行動服務資訊"))
            add(Menu(ACCIDENT, R.mipmap.ic_help, "事故處理幫手"))
            add(Menu(DASHBOARD, R.mipmap.ic_mitter, "儀表板服務查詢"))
            add(Menu(QA, R.mipmap.ic_qa, "行車安全 Q&A"))
            add(Menu(HANDBOOK, R.mipmap.ic_handbook, "車主手冊"))
            add(Menu(OFFICIAL_BROWSER, R.mipmap.ic_official_like, "官網連結"))
        }
    }

    /**
     * For example, with ids [MAP, LINE, QA] and showActivity true, the result is the 2021 ACTIVITY
     * entry, then MAP, QA and LINE. A repeated id adds its entry once per occurrence.
     */
    fun createMenuList(list : List<Int>, showActivity: Boolean): List<Menu> {
        // An empty id list falls back to the fixed default menu above.
        if (list.isEmpty()) {
            return createMenuList(showActivity)
        }
        return ArrayList<Menu>().apply {
            // This scan only checks whether ACTIVITY is in the list; break stops at the first
            // match. When ACTIVITY is present, the 2020 entry is added in place by the loop below,
            // instead of the 2021 entry being put at the front.
            var atPlanet = false
            for (type in list) {
                if (type == ACTIVITY) {
                    atPlanet = true
                    break
                }
            }
            if (!atPlanet && showActivity)
                add(Menu(ACTIVITY, R.drawable.ic_taiwan, "2021車主活動－這夏好樂", true))
            // Ids without a branch add nothing and are dropped; LINE is added last, by the loop
            // after this one.
            for (type in list) {
                when (type) {
                    FIXED -> {
                        add(Menu(FIXED, R.mipmap.ic_fixed, "保養維修", true))
                    }
                    FIX -> {
                        add(Menu(FIX, R.mipmap.ic_fix, "維修進度查詢", true))
                    }
                    CMCPoints -> {
                        add(Menu(CMCPoints, R.mipmap.ic_cmcpoints, "紅利積點", true))
                    }
                    TEST_DRIVE -> {
                        add(Menu(TEST_DRIVE, R.mipmap.test_drive, "預約試乘"))
                    }
                    MAP -> {
                        add(Menu(MAP, R.mipmap.ic_map, "據點查詢"))
                    }
                    OPEN_DATA -> {
                        add(Menu(OPEN_DATA, R.mipmap.ic_open_data, "行動服務資訊"))
                    }
                    ACCIDENT -> {
                        add(Menu(ACCIDENT, R.mipmap.ic_help, "事故處理幫手"))
                    }
                    DASHBOARD -> {
                        add(Menu(DASHBOARD, R.mipmap.ic_mitter, "儀表板服務查詢"))
                    }
                    QA -> {
                        add(Menu(QA, R.mipmap.ic_qa, "行車安全 Q&A"))
                    }
                    HANDBOOK -> {
                        add(Menu(HANDBOOK, R.mipmap.ic_handbook, "車主手冊"))
                    }
                    ACTIVITY -> {
                        // With showActivity false, ACTIVITY is listed but adds nothing.
                        if (showActivity) {
                            add(Menu(ACTIVITY, R.drawable.icon_planet, "2020車主活動─發現台味大挑戰", true))
                        }
                    }
                    OFFICIAL_BROWSER -> {
                        add(Menu(OFFICIAL_BROWSER, R.mipmap.ic_official_like, "官網連結"))
                    }
                }
            }
            // This is a separate pass so that LINE entries come after every other entry, wherever
            // LINE sits in the ids.
            for (type in list) {
                when (type) {
                    LINE -> {
                        add(Menu(LINE, R.mipmap.ic_line, "範例車廠LINE官方帳號"))
                    }
                }
            }
        }
    }
}
