/* Stand-in for the meeting SDK's conference service. */
package com.belrozo.videobox;

public class ConfService extends ZMBaseService {

}
