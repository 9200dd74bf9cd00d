/*
 * Lists the kinds of chat-box message; GAME is the only one.
 */
package client.chat.types;

/** Kind of a chat-box message. */
public enum ChatMessageType {
    GAME
}
