package com.ixvoro.android.yolexi.ui.my.address.city;

import com.ixvoro.android.yolexi.model.dto.response.CityAddressResponse;

import java.util.ArrayList;
import java.util.List;

public class CityAddressUtil {
  /**
   * Appends and never clears: item i of countyNames holds the child values of item i of
   * cityNames.
   */
  public static void fillCityAddresses(ArrayList<String> cityNames, ArrayList<ArrayList<String>> countyNames, List<CityAddressResponse> cityAddressResponses) {
    for (CityAddressResponse cityAddressResponse : cityAddressResponses) {
      cityNames.add(cityAddressResponse.value);
      ArrayList<String> counties = new ArrayList<>();
      // children must be non-null. An empty one adds an empty list.
      for (CityAddressResponse county : cityAddressResponse.children) {
        counties.add(county.value);
      }
      countyNames.add(counties);
    }
  }

  public static void fillCityAddressesByName(ArrayList<String> cityNames, ArrayList<ArrayList<String>> countyNames, List<CityAddressResponse> cityAddressResponses, String cityName) {
    for (CityAddressResponse cityAddressResponse : cityAddressResponses) {
      // Only the first matching city is added. With no match, both lists stay unchanged.
      if (cityName.equals(cityAddressResponse.value)) {
        cityNames.add(cityAddressResponse.value);
        ArrayList<String> counties = new ArrayList<>();
        for (CityAddressResponse county : cityAddressResponse.children) {
          counties.add(county.value);
        }
        countyNames.add(counties);
        break;
      }
    }
  }
}
