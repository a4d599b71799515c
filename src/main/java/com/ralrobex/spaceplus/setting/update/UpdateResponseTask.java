/*
 * Posted by UpdateRequestTask; run hands the response and requestTime to handleResponse, where
 * requestTime holds the version code sent rather than a time.
 */
package com.ralrobex.spaceplus.setting.update;

import retrofit2.Response;

class UpdateResponseTask implements Runnable {

    final UpdateRequestTask owner;
    final Response response;
    final long requestTime;

    UpdateResponseTask(UpdateRequestTask owner, Response response, long requestTime) {
        this.owner = owner;
        this.response = response;
        this.requestTime = requestTime;
    }

    @Override
    public void run() {
        owner.owner.handleResponse(response, requestTime);
    }
}
