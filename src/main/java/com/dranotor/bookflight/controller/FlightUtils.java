/*
 * Maps an airline code to a Persian display name by testing substrings of the input in a fixed
 * order, and returns an empty string when nothing matches.
 */
package com.dranotor.bookflight.controller;

public class FlightUtils {
    /**
     * Uses contains, not equality, and stops at the first branch that matches, so order matters
     * when an input holds more than one listed code; an input containing both IR and W5 returns
     * the IR name. A null argument throws a NullPointerException at the first contains call.
     */
    public static String getAirLineName(String Airline) {
        String AirlineName = "";
        if(Airline.contains("IV") || Airline.contains("RV")){
            AirlineName = "کاسپین";
        }else if(Airline.contains("IR")){
            AirlineName = "ایران ایر";
        }
        else if(Airline.contains("QB")){
            AirlineName = "قشم";
        }
        else if(Airline.contains("NV")){
            AirlineName = "نفت";
        }
        else if (Airline.contains("B9")){
            AirlineName = "ایران ایر تور";
        }
        else if(Airline.contains("JI") || Airline.contains("IJ")){
            AirlineName = "معراج";
        }
        else if (Airline.contains("I3")){
            AirlineName = "آتا";
        }
        else if (Airline.contains("ZV") || Airline.contains("VZ")){
            AirlineName = "زاگرس";
        }
        else if (Airline.contains("AK")){
            AirlineName = "اترک";
        }
        else if (Airline.contains("EP")){
            AirlineName = "آسمان";
        }
        else if (Airline.contains("W5")){
            AirlineName = "ماهان";
        }
        else if(Airline.contains("Y9")){
            AirlineName = "کیش ایر";
        }
        else if (Airline.contains("HH")){
            AirlineName = "تابان";
        }
        else if (Airline.contains("SA") || Airline.contains("SE")){
            AirlineName = "ساها";
        }
        else if (Airline.contains("SR")){
            AirlineName = "سپهر";
        }

        return AirlineName;
    }
}
