/*
 * Checks GetRouteParser on route replies: both entries of the server array are kept with host,
 * port and token, getServerInfo gives the first entry, and a reply without a server array gives a
 * null server info.
 */
package com.baidu.duersdk.longconnect.http.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.baidu.duersdk.longconnect.configrequest.ServerInfo;
import com.baidu.duersdk.longconnect.http.response.GetRouteResponse;

import org.junit.Test;

// The route reply: the first server of the list is the one the socket connects to.
public class GetRouteParserTest {

    @Test
    public void theFirstServerOfTheReplyIsUsedAndAReplyWithoutServersGivesNone() {
        GetRouteResponse response = (GetRouteResponse) new GetRouteParser().parse(
                "{\"server\":[{\"host\":\"127.0.0.1\",\"port\":8443,\"token\":\"t1\"},"
                        + "{\"host\":\"127.0.0.2\",\"port\":80}]}", true);
        assertEquals(2, response.getArrayServerList().size());
        ServerInfo info = response.getServerInfo();
        assertEquals("127.0.0.1", info.getServerIp());
        assertEquals(8443, info.getServerPort());
        assertEquals("t1", info.getToken());
        // The second entry has no token key, so the parser stores an empty string, not null.
        assertEquals("", response.getArrayServerList().get(1).getToken());

        assertNull(((GetRouteResponse) new GetRouteParser().parse("{}", true)).getServerInfo());
    }
}
