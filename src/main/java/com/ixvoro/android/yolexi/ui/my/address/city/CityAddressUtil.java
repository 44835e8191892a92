package com.ixvoro.android.yolexi.ui.my.address.city;

import com.ixvoro.android.yolexi.model.dto.response.CityAddressResponse;

import java.util.ArrayList;
import java.util.List;

public class CityAddressUtil {
  /**
   * Appends and never clears: item i of mOptions2Items holds the child values of item i of
   * mOptions1Items.
   */
  public static void fillCityAddresses(ArrayList<String> mOptions1Items, ArrayList<ArrayList<String>> mOptions2Items, List<CityAddressResponse> cityAddressResponses) {
    for (CityAddressResponse cityAddressResponse : cityAddressResponses) {
      mOptions1Items.add(cityAddressResponse.value);
      ArrayList<String> counties = new ArrayList<>();
      // children must be non-null. An empty one adds an empty list.
      for (CityAddressResponse county : cityAddressResponse.children) {
        counties.add(county.value);
      }
      mOptions2Items.add(counties);
    }
  }

  public static void fillCityAddressesByName(ArrayList<String> mOptions1Items, ArrayList<ArrayList<String>> mOptions2Items, List<CityAddressResponse> cityAddressResponses, String provinceName) {
    for (CityAddressResponse cityAddressResponse : cityAddressResponses) {
      // Only the first matching province is added. With no match, both lists stay unchanged.
      if (provinceName.equals(cityAddressResponse.value)) {
        mOptions1Items.add(cityAddressResponse.value);
        ArrayList<String> counties = new ArrayList<>();
        for (CityAddressResponse county : cityAddressResponse.children) {
          counties.add(county.value);
        }
        mOptions2Items.add(counties);
        break;
      }
    }
  }
}
