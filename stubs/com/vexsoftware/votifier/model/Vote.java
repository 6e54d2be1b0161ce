// Stand-in for NuVotifier: a vote, by a player's name on a voting site.
package com.vexsoftware.votifier.model;

public class Vote {
    private final String serviceName;
    private final String username;

    public Vote(String serviceName, String username) {
        this.serviceName = serviceName;
        this.username = username;
    }

    public String getServiceName() { return serviceName; }
    public String getUsername() { return username; }
}
