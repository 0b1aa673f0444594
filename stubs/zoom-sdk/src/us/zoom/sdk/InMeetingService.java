/* Stand-in for the meeting SDK's in-meeting service: hands out the meeting's Q&A controller. */
package us.zoom.sdk;

public class InMeetingService {
    private InMeetingQAController qaController;

    public InMeetingQAController getInMeetingQAController() {
        if (qaController == null) {
            qaController = new InMeetingQAControllerImpl();
        }
        return qaController;
    }
}
