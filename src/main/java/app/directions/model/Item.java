/*
 * Serializable plain data holder for a drop name and drop time, a from city, seat numbers and a
 * seat count.
 */
package app.directions.model;

import java.io.Serializable;

public class Item implements Serializable {
    public String dropName;
    public String seatNumbers;
    public String fromCity;
    public String dropTime;
    public int seatCount;
}
