package movie;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

/**
 * Title and poster of what is playing.
 */
public class MovieInfo {

    /** Poster address of what is playing, when the pushed item had one. */
    public static String poster;

    public static String getMovieTitle() {
        LivePlayActivity.LiveState state = LivePlayActivity.liveState;
        return state == null ? null : state.playParam.title;
    }
}
