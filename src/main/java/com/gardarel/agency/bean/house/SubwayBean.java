/*
 * Describes one subway station on a line as a mutable bean, with a getter and setter per field and
 * no checks. Identifiers are mixed: trafficLineId and trafficStationId are ints, while
 * trafficLineCode and trafficCode are Strings, so comparing a line id with a line code needs a
 * conversion. It implements Serializable without a serialVersionUID, so the serialized form
 * depends on the class structure.
 */
package com.gardarel.agency.bean.house;

import java.io.Serializable;

/*地铁*/
public class SubwayBean implements Serializable {


    /**
     * trafficLineId : 3
     * simpleSpell : GLXLS
     * trafficLineAlias : s
     * trafficLineCode : 3
     * trafficLineName : 四号线
     * trafficName : 高劳镇
     * trafficStationId : 5144
     * trafficCode : 3515
     */

    private int trafficLineId;
    /**
     * simpleSpell and trafficLineAlias are stored as plain text; no lookup or matching against
     * them happens here.
     */
    private String simpleSpell;
    private String trafficLineAlias;
    private String trafficLineCode;
    private String trafficLineName;
    private String trafficName;
    private int trafficStationId;
    private String trafficCode;

    /**
     * trafficLineId and trafficStationId default to 0 when unset, which cannot be told apart from
     * a real id of 0.
     */
    public int getTrafficLineId() {
        return trafficLineId;
    }

    public void setTrafficLineId(int trafficLineId) {
        this.trafficLineId = trafficLineId;
    }

    public String getSimpleSpell() {
        return simpleSpell;
    }

    public void setSimpleSpell(String simpleSpell) {
        this.simpleSpell = simpleSpell;
    }

    public String getTrafficLineAlias() {
        return trafficLineAlias;
    }

    public void setTrafficLineAlias(String trafficLineAlias) {
        this.trafficLineAlias = trafficLineAlias;
    }

    public String getTrafficLineCode() {
        return trafficLineCode;
    }

    public void setTrafficLineCode(String trafficLineCode) {
        this.trafficLineCode = trafficLineCode;
    }

    public String getTrafficLineName() {
        return trafficLineName;
    }

    public void setTrafficLineName(String trafficLineName) {
        this.trafficLineName = trafficLineName;
    }

    public String getTrafficName() {
        return trafficName;
    }

    public void setTrafficName(String trafficName) {
        this.trafficName = trafficName;
    }

    public int getTrafficStationId() {
        return trafficStationId;
    }

    public void setTrafficStationId(int trafficStationId) {
        this.trafficStationId = trafficStationId;
    }

    public String getTrafficCode() {
        return trafficCode;
    }

    public void setTrafficCode(String trafficCode) {
        this.trafficCode = trafficCode;
    }
}
