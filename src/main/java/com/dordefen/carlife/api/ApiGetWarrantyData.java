package com.dordefen.carlife.api;

import java.util.ArrayList;
import java.util.List;

/**
 * The account's cars with their extended-warranty programmes, as the scooters of getIOVAcctInfo
 * carry them (kept by ResourceManager for WarrantyActivity).
 */
public class ApiGetWarrantyData {
    public static class Response {

        public static class Scooters extends ArrayList<Scooter> {
        }

        public static class Scooter {
            private String licenseNumber;
            private List<ExtendWarranty> extendWarranty;

            public String getLicenseNumber() { return licenseNumber; }

            /** Never null: a car without programmes has an empty list. */
            public List<ExtendWarranty> getExtendWarranty() {
                return extendWarranty == null ? new ArrayList<>() : extendWarranty;
            }
        }

        public static class ExtendWarranty {
            private String programName;
            private String programRange;
            private String programDesc;
            private String warrantyDueDate;
            private String warrantyCardUrl;

            public String getProgramName() { return programName; }

            public String getProgramRange() { return programRange; }

            public String getProgramDesc() { return programDesc; }

            public String getWarrantyDueDate() { return warrantyDueDate; }

            public String getWarrantyCardUrl() { return warrantyCardUrl; }
        }
    }
}
