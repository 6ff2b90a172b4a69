/*
 * Holds the network client, the JSON codec and a logger with a fixed tag; MultiTaskHandler kind 0
 * reads the codec.
 */
package app.billing

import logging.LoggerFactory

import network.NetworkClient

import serialization.JsonCodec

class BistroNetworkClient(
    val networkClient: NetworkClient,
    val json: JsonCodec,
    loggerFactory: LoggerFactory
) {

    val logger = loggerFactory.create("BistroNetworkClientImpl")
}
