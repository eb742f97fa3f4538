package com.talvovex.teemo.chat;

class ChatMessageRunnable implements Runnable {

    /**
     * The object of outer class.
     */
    final NetworkListener networkListener;

    /**
     * The chat text.
     */
    private final String chatText;

    /**
     * Constructor.
     *
     * @param outer
     *            the object of outer class
     * @param chatText
     *            the chat text
     */
    ChatMessageRunnable(NetworkListener outer, String chatText) {
        networkListener = outer;
        this.chatText = chatText;
    }

    @Override
    public void run() {
        // Appended before display so show() can restore this line later. The history keeps every
        // received message.
        networkListener.scene.chatHistory.add(chatText);
        networkListener.scene.showChatText(chatText);
    }

}
