package com.baidu.robot.framework.network.http.parser;

/**
 * Stand-in for the robot HTTP framework: a parser whose subclass either hands the work to another
 * parser (createParser not null) or parses the body of a 2xx reply (parseBody) and of an error
 * reply (parseFakeBody) itself.
 */
public abstract class ResponseParser extends AbstractParser {
    protected abstract AbstractParser createParser();

    protected abstract Object parseBody(String res);

    protected abstract Object parseFakeBody(String s);

    @Override
    public Object parse(String body, boolean ok) {
        AbstractParser parser = createParser();
        if (parser != null) {
            return parser.parse(body, ok);
        }
        return ok ? parseBody(body) : parseFakeBody(body);
    }
}
