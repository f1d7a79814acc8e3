/*
 * Marks the end of the API job named by its token.
 */
package com.melvovex.showcases.jobs.events;

public class ApiFinish extends BaseApiEvent {

    public ApiFinish(String jobToken) {
        super(jobToken);
    }

}
