/*
 * Bind response parser whose overrides all return null, so a bind reply yields no parsed body and
 * no nested parser.
 */
package com.baidu.duersdk.longconnect.http.parser;

import com.baidu.robot.framework.network.http.parser.AbstractParser;
import com.baidu.robot.framework.network.http.parser.ResponseParser;

public class GetBindParser extends ResponseParser {
    @Override
    protected AbstractParser createParser() {
        return null;
    }

    @Override
    protected Object parseBody(String res) {

        return null;
    }

    @Override
    protected Object parseFakeBody(String s) {
        return null;
    }
}
