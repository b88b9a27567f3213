package com.baidu.duersdk.datas;

/**
 * One message to or from the server, as the raw JSON text that travels.
 */
public class DuerMessage {
    private String bubble_raw_data;

    public DuerMessage(String bubble_raw_data) {
        this.bubble_raw_data = bubble_raw_data;
    }

    public String getBubble_raw_data() {
        return bubble_raw_data;
    }
}
