// A plain stand-in for the AMap search SDK (called members only): what a walk route search answers.
package com.amap.api.services.route;

import java.util.List;

public class WalkPath {
    private List<WalkStep> steps;

    public List<WalkStep> getSteps() {
        return steps;
    }
}
