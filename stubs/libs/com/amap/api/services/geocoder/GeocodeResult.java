// Stand-in for Amap's GeocodeResult: the listener's forward-geocoding answer type (the app asks for none).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
