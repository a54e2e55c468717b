/*
 * Turns a directions JSON response into one flat list of string maps per route. parseRoutes walks
 * routes, legs and steps, and for each leg it adds a distance map, then a duration map, then the
 * points of all its steps. decodePolyline expands each step's encoded polyline into coordinates,
 * which are stored as "lat"/"lng" strings. A parse failure ends the walk and returns the routes
 * completed so far.
 */
package app.directions.map;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DirectionsParser {
    // Decodes an encoded polyline string into a list of points.
    public final List<LatLng> decodePolyline(String encoded){
        List<LatLng> polyline = new ArrayList<LatLng>();

        int shift = 0;
        int result = 0;
        int b, dLat, dLng;
        int lat = 0, lng = 0;
        // Each pass reads two variable-length values, latitude then longitude, and yields one
        // point; an empty string gives an empty list, and a string cut mid-value makes charAt
        // throw.
        for (int i=0; i<encoded.length();){
            shift = 0;
            result = 0;
            do
            {
                // Each character minus 63 is a 6-bit chunk: the low 5 bits are data, placed least
                // significant first, and bit 0x20 means another chunk follows; for example 'A'
                // (65) gives 2, a single final chunk.
                b = encoded.charAt(i++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            // The lowest bit marks the sign: even values are halved, so 2 gives 1, and odd values
            // are inverted after halving, so 1 gives -1 and 3 gives -2.
            dLat = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
            // Decoded values are offsets from the previous point, so they accumulate; "AA" gives
            // offsets 1 and 1 and so the point (0.00001, 0.00001).
            lat += dLat;

            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(i++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            dLng = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
            lng += dLng;

            // The integers are in units of 1e-5 degrees, so dividing by 1E5 gives degrees with
            // five decimal places.
            double latitude = (double) ((double) lat / 1E5);
            double longitude = (double) ((double) lng / 1E5);
            LatLng latLngPoint = new LatLng(latitude, longitude);
            polyline.add(latLngPoint);
        }

        return polyline;
    }

    public List<List<HashMap<String,String>>> parseRoutes(JSONObject jObject){
        List<List<HashMap<String,String>>> routes = new ArrayList<List<HashMap<String,String>>>() ;
        JSONArray jRoutes = null;
        JSONArray jLegs = null;
        JSONArray jSteps = null;
        try {
            jRoutes = jObject.getJSONArray("routes");
            /** Traversing all routes */
            for(int i=0;i<jRoutes.length();i++){
                jLegs = ( (JSONObject)jRoutes.get(i)).getJSONArray("legs");
                // The raw list mixes three kinds of map: {"distance"}, {"duration"} and
                // {"lat","lng"}, so readers must check keys rather than positions.
                List path = new ArrayList<HashMap<String, String>>();

                /** Traversing all legs */
                for(int j=0;j<jLegs.length();j++){
                    /*distance*/
                    JSONObject jDistance = ((JSONObject)jLegs.get(j)).getJSONObject("distance");
                    HashMap<String, String> tempDistance = new HashMap<String, String>();
                    tempDistance.put("distance", jDistance.getString("text"));

                    /*duration*/
                    JSONObject jDuration = ((JSONObject)jLegs.get(j)).getJSONObject("duration");
                    HashMap<String, String> tempDuration = new HashMap<String, String>();
                    tempDuration.put("duration", jDuration.getString("text"));

                    // Per leg the order is always distance, then duration, then that leg's points,
                    // so a route with two legs has two such distance/duration pairs inside it.
                    path.add(tempDistance);
                    path.add(tempDuration);
                    /*Steps*/
                    jSteps = ( (JSONObject)jLegs.get(j)).getJSONArray("steps");
                    /** Traversing all steps */
                    for(int k=0;k<jSteps.length();k++){
                        String polyline = "";
                        // A step without polyline.points makes get throw JSONException, and a
                        // non-string value fails the cast, which the generic catch below absorbs.
                        polyline = (String)((JSONObject)((JSONObject)jSteps.get(k)).get("polyline")).get("points");
                        List<LatLng> list = decodePolyline(polyline);
                        /** Traversing all points */
                        for(int l=0;l<list.size();l++){
                            HashMap<String, String> hm = new HashMap<>();
                            hm.put("lat", Double.toString((list.get(l)).latitude) );
                            hm.put("lng", Double.toString((list.get(l)).longitude) );
                            path.add(hm);
                        }
                    }
                }
                // The path is added once per route, after all of its legs.
                routes.add(path);
            }
        } catch (JSONException e) {
            // A JSON error is only printed, while any other exception is dropped silently; either
            // way parsing stops at the failing element.
            e.printStackTrace();
        }catch (Exception e){
        }
        // Because a route is added only after all its legs finish, a route that fails partway is
        // left out, while earlier complete routes are kept.
        return routes;
    }
}
