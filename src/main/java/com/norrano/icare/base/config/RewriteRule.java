package com.norrano.icare.base.config;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Maps a web URL that matches pattern (a regular expression, anchored at the end with $) to an
 * app URI: target, whose $n take the pattern's groups.
 */
public class RewriteRule implements Serializable {
    private final String pattern;
    private final String target;
    private final String desc;

    public RewriteRule(String pattern, String target, String desc) {
        this.pattern = pattern;
        this.target = target;
        this.desc = desc;
    }

    /**
     * The app URI for this URL, or null when the rule doesn't match it.
     */
    public String rewrite(String url) {
        Matcher matcher = Pattern.compile(pattern).matcher(url);
        if (!matcher.find()) {
            return null;
        }
        int start = matcher.start();
        return matcher.replaceFirst(target).substring(start);
    }
}
