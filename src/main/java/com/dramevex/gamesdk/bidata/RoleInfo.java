/*
 * Immutable record of a game role, built through Builder and read field by field by BiManager.
 */
package com.dramevex.gamesdk.bidata;

public class RoleInfo {

    /**
     * The fields are package-private so that BiManager, in the same package, can read them without
     * getters.
     */
    final String roleId;
    final String roleName;
    final String serverId;
    final String serverName;
    final String type;

    private RoleInfo(Builder builder) {
        roleId = builder.roleId;
        roleName = builder.roleName;
        serverId = builder.serverId;
        serverName = builder.serverName;
        type = builder.type;
    }

    /**
     * Each setter stores one value and returns the builder, so calls chain; a field that is never
     * set stays null.
     */
    public static class Builder {
        private String roleId;
        private String roleName;
        private String serverId;
        private String serverName;
        private String type;

        public Builder role_id(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public Builder role_name(String roleName) {
            this.roleName = roleName;
            return this;
        }

        public Builder server_id(String serverId) {
            this.serverId = serverId;
            return this;
        }

        public Builder server_name(String serverName) {
            this.serverName = serverName;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        /**
         * Copies the builder's current values and does not check them; later setter calls don't
         * change a RoleInfo already built.
         */
        public RoleInfo build() {
            return new RoleInfo(this);
        }
    }
}
