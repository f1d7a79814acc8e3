/*
 * Marks the start of the API job named by its token.
 */
package com.melvovex.showcases.jobs.events;

public class ApiStart extends BaseApiEvent {

    public ApiStart(String jobToken) {
        super(jobToken);
    }

}
