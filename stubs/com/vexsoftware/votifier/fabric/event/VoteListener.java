// Stand-in for NuVotifier (Fabric): the event fired when a voting site reports a vote.
package com.vexsoftware.votifier.fabric.event;

import com.vexsoftware.votifier.model.Vote;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;

public interface VoteListener {
    Event<VoteListener> EVENT = EventFactory.createArrayBacked(VoteListener.class,
            listeners -> vote -> { for (VoteListener l : listeners) l.onVote(vote); });

    void onVote(Vote vote);
}
