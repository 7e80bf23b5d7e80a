// Stand-in for AIHelp's user: name, server id, user id and tags.
package net.aihelp.config;

public class UserConfig {
    private final String userName;
    private final String serverId;
    private final String userId;
    private final String userTags;

    private UserConfig(Builder builder) {
        userName = builder.userName;
        serverId = builder.serverId;
        userId = builder.userId;
        userTags = builder.userTags;
    }

    @Override
    public String toString() {
        return "userName=" + userName + " serverId=" + serverId + " userId=" + userId + " tags=" + userTags;
    }

    public static class Builder {
        private String userName;
        private String serverId;
        private String userId;
        private String userTags;

        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder setServerId(String serverId) {
            this.serverId = serverId;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setUserTags(String userTags) {
            this.userTags = userTags;
            return this;
        }

        public UserConfig build() {
            return new UserConfig(this);
        }
    }
}
