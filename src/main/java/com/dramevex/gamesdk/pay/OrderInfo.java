/*
 * Immutable description of a payment order, made through Builder. Its package-private fields can
 * be read directly by code in the pay package.
 */
package com.dramevex.gamesdk.pay;

public class OrderInfo {

    final String orderNumber;
    final String roleId;
    /**
     * An int, so an order built without age carries 0; the string fields left unset stay null.
     */
    final int age;
    final String roleName;
    final String payPrice;
    final String originalPrice;
    final String subject;
    final String serverId;
    final String serverName;
    final String orderSign;
    final String extend;
    final String products;

    private OrderInfo(Builder builder) {
        orderNumber = builder.orderNumber;
        roleId = builder.roleId;
        age = builder.age;
        roleName = builder.roleName;
        payPrice = builder.payPrice;
        originalPrice = builder.originalPrice;
        subject = builder.subject;
        serverId = builder.serverId;
        serverName = builder.serverName;
        orderSign = builder.orderSign;
        extend = builder.extend;
        products = builder.products;
    }

    /**
     * Each setter stores one value and returns the builder, so calls chain in any order.
     */
    public static class Builder {
        private String orderNumber;
        private String roleId;
        private int age;
        private String roleName;
        private String payPrice;
        private String originalPrice;
        private String subject;
        private String serverId;
        private String serverName;
        private String orderSign;
        private String extend;
        private String products;

        public Builder orderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
            return this;
        }

        public Builder roleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public Builder age(int age) {
            this.age = age;
            return this;
        }

        public Builder roleName(String roleName) {
            this.roleName = roleName;
            return this;
        }

        public Builder payPrice(String payPrice) {
            this.payPrice = payPrice;
            return this;
        }

        public Builder originalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
            return this;
        }

        public Builder subject(String subject) {
            this.subject = subject;
            return this;
        }

        public Builder serverId(String serverId) {
            this.serverId = serverId;
            return this;
        }

        public Builder serverName(String serverName) {
            this.serverName = serverName;
            return this;
        }

        public Builder orderSign(String orderSign) {
            this.orderSign = orderSign;
            return this;
        }

        public Builder extend(String extend) {
            this.extend = extend;
            return this;
        }

        public Builder products(String products) {
            this.products = products;
            return this;
        }

        /**
         * No field is checked; the values are copied as they stand, and later setter calls leave
         * the built order unchanged.
         */
        public OrderInfo build() {
            return new OrderInfo(this);
        }
    }
}
