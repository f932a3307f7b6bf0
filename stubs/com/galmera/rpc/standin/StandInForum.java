/*
 * Stand-in for the maker's forum server, which can't be had here: a small in-memory forum that
 * answers ForumTransport's calls for StandInRpcServer. Users, forums, threads and posts live only
 * as long as the server does.
 */
package com.galmera.rpc.standin;

import static com.galmera.rpc.standin.StandInRpcServer.badRequest;
import static com.galmera.rpc.standin.StandInRpcServer.response;

import com.galmera.rpc.RpcRequest;
import com.galmera.rpc.RpcResponse;
import com.galmera.rpc.forum.ForumTransport;
import com.galmera.rpc.forum.SortConstants;
import com.galmera.rpc.forum.calls.ForumBaseRpcResponse;
import com.galmera.rpc.forum.calls.forum.CreateForumRequest;
import com.galmera.rpc.forum.calls.forum.CreateForumResponse;
import com.galmera.rpc.forum.calls.forum.GetForumRequest;
import com.galmera.rpc.forum.calls.forum.GetForumResponse;
import com.galmera.rpc.forum.calls.post.CreatePostRequest;
import com.galmera.rpc.forum.calls.post.CreatePostResponse;
import com.galmera.rpc.forum.calls.post.GetPostRequest;
import com.galmera.rpc.forum.calls.post.GetPostResponse;
import com.galmera.rpc.forum.calls.post.RecentPostsRequest;
import com.galmera.rpc.forum.calls.post.RecentPostsResponse;
import com.galmera.rpc.forum.calls.post.SupAgaPostRequest;
import com.galmera.rpc.forum.calls.thread.CreateThreadRequest;
import com.galmera.rpc.forum.calls.thread.CreateThreadResponse;
import com.galmera.rpc.forum.calls.thread.GetThreadRequest;
import com.galmera.rpc.forum.calls.thread.GetThreadResponse;
import com.galmera.rpc.forum.calls.user.ChangePasswordRequest;
import com.galmera.rpc.forum.calls.user.GetProfileRequest;
import com.galmera.rpc.forum.calls.user.GetProfileResponse;
import com.galmera.rpc.forum.calls.user.LoginResponse;
import com.galmera.rpc.forum.calls.user.LoginResquest;
import com.galmera.rpc.forum.calls.user.RegisterUserRequest;
import com.galmera.rpc.forum.calls.user.RegisterUserResponse;
import com.galmera.rpc.forum.model.Forum;
import com.galmera.rpc.forum.model.ForumThread;
import com.galmera.rpc.forum.model.Post;
import com.galmera.rpc.forum.model.User;
import com.galmera.rpc.forum.model.UserRole;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class StandInForum {

  private static final String NEW_USER_LEVEL = "1";
  private static final String NEW_USER_ROLE = "member";

  private final Map<String, User> _users = new LinkedHashMap<String, User>();
  private final Map<Long, Forum> _forums = new LinkedHashMap<Long, Forum>();
  private final Map<Long, ForumThread> _threads = new LinkedHashMap<Long, ForumThread>();
  private final Map<Long, Post> _posts = new LinkedHashMap<Long, Post>();
  private long _lastId = 0;
  private long _lastTime = 0;

  /**
   * @return the answer, or null when serviceName is not one of the forum's
   */
  synchronized RpcResponse answer(String serviceName, RpcRequest request) {
    switch (serviceName) {
      case ForumTransport.RPC_FORUM_CHECK_USERNAME_SERVICE_NAME:
        return response(new ForumBaseRpcResponse(), _users.containsKey(((LoginResquest) request)._loginid)
            ? RpcResponse.RESPONSE_OK : ForumBaseRpcResponse.RESPONSE_USER_NAME_ALREADY_EXIST);
      case RegisterUserRequest.RPC_FORUM_REGISTER_USER_SERVICE_NAME:
        return registerUser(((RegisterUserRequest) request)._user);
      case LoginResquest.RPC_FORUM_LOGIN_SERVICE_NAME:
        return login((LoginResquest) request);
      case GetProfileRequest.RPC_FORUM_GET_PROFILE_SERVICE_NAME:
        return getProfile(((GetProfileRequest) request)._requestUserName);
      case ForumTransport.RPC_FORUM_UPDATE_PROFILE_SERVICE_NAME:
        return updateProfile(request, ((RegisterUserRequest) request)._user);
      case ChangePasswordRequest.RPC_FORUM_CHANGE_PASSWORD_SERVICE_NAME:
        return changePassword(request, ((ChangePasswordRequest) request)._newPassword);
      case CreateForumRequest.RPC_FORUM_CREATE_FORUM_SERVICE_NAME:
        return createForum(((CreateForumRequest) request)._forum);
      case GetForumRequest.RPC_FORUM_GET_FORUM_SERVICE_NAME:
        return getForum((GetForumRequest) request);
      case CreateThreadRequest.RPC_FORUM_CREATE_THREAD_SERVICE_NAME:
        return createThread(((CreateThreadRequest) request)._thread);
      case GetThreadRequest.RPC_FORUM_GET_THREADS_SERVICE_NAME:
        return getThreads((GetThreadRequest) request);
      case CreatePostRequest.RPC_FORUM_CREATE_POST_SERVICE_NAME:
        return createPost(((CreatePostRequest) request)._post);
      case GetPostRequest.RPC_FORUM_GET_POSTS_SERVICE_NAME:
        return getPosts((GetPostRequest) request);
      case RecentPostsRequest.RPC_FORUM_RECENT_POST_SERVICE_NAME:
        return recentPosts((RecentPostsRequest) request);
      case SupAgaPostRequest.RPC_FORUM_SUPPORT_AGAINEST_SERVICE_NAME:
        return vote((SupAgaPostRequest) request);
      case ForumTransport.RPC_FORUM_CLEAN_CACHE_SERVICE_NAME:
        return response(new ForumBaseRpcResponse(), RpcResponse.RESPONSE_OK);
      default:
        return null;
    }
  }

  private RegisterUserResponse registerUser(User user) {
    RegisterUserResponse response = new RegisterUserResponse();
    if (_users.containsKey(user._userName)) {
      response.setErrorMsg("User name already exists: " + user._userName);
      return response(response, ForumBaseRpcResponse.RESPONSE_USER_NAME_ALREADY_EXIST);
    }
    for (User other : _users.values()) {
      if (user._imei != null && user._imei.equals(other._imei)) {
        response.setErrorMsg(other._userName);
        return response(response, ForumBaseRpcResponse.RESPONSE_IMEI_ALREADY_BIND);
      }
    }
    user.setId(nextId());
    user.setLevel(NEW_USER_LEVEL);
    user.setRole(NEW_USER_ROLE);
    user.setUserRole(new UserRole(NEW_USER_ROLE));
    _users.put(user._userName, user);
    response._userID = user._id;
    response._level = user._level;
    response._role = user._userRole;
    return response(response, RpcResponse.RESPONSE_OK);
  }

  private LoginResponse login(LoginResquest request) {
    LoginResponse response = new LoginResponse();
    User user = _users.get(request._loginid);
    if (user == null) {
      return response(response, ForumBaseRpcResponse.RESPONSE_USER_NOT_FOUND);
    }
    if (!user._password.equals(request._loginpass)) {
      return response(response, ForumBaseRpcResponse.RESPONSE_USER_PASSWORD_NOT_MATCH);
    }
    response._user = user;
    return response(response, RpcResponse.RESPONSE_OK);
  }

  private GetProfileResponse getProfile(String userName) {
    GetProfileResponse response = new GetProfileResponse();
    response._user = _users.get(userName);
    return response(response, response._user == null ? ForumBaseRpcResponse.RESPONSE_USER_NOT_FOUND
        : RpcResponse.RESPONSE_OK);
  }

  /**
   * The user that the request's user id (the user name) and password name, or null.
   */
  private User authenticated(RpcRequest request) {
    User user = _users.get(request.getUserID());
    return user != null && user._password.equals(request.getPassWord()) ? user : null;
  }

  /**
   * Takes the given profile in place of the caller's own, keeping its name, id, password, level
   * and role.
   */
  private ForumBaseRpcResponse updateProfile(RpcRequest request, User profile) {
    User user = authenticated(request);
    if (user == null) {
      return response(new ForumBaseRpcResponse(), RpcResponse.RESPONSE_ERROR_AUTH_FAILED);
    }
    profile._userName = user._userName;
    profile._id = user._id;
    profile._password = user._password;
    profile._level = user._level;
    profile._role = user._role;
    profile._userRole = user._userRole;
    _users.put(user._userName, profile);
    return response(new ForumBaseRpcResponse(), RpcResponse.RESPONSE_OK);
  }

  private ForumBaseRpcResponse changePassword(RpcRequest request, String newPassword) {
    User user = authenticated(request);
    if (user == null) {
      return response(new ForumBaseRpcResponse(), RpcResponse.RESPONSE_ERROR_AUTH_FAILED);
    }
    user._password = newPassword;
    return response(new ForumBaseRpcResponse(), RpcResponse.RESPONSE_OK);
  }

  private CreateForumResponse createForum(Forum forum) {
    forum._id = nextId();
    _forums.put(forum._id, forum);
    CreateForumResponse response = new CreateForumResponse();
    response._forumID = forum._id;
    return response(response, RpcResponse.RESPONSE_OK);
  }

  /**
   * By id when it is 0 or more, else by name; null when there is no such forum.
   */
  private Forum findForum(long id, String name) {
    if (id >= 0) {
      return _forums.get(id);
    }
    for (Forum forum : _forums.values()) {
      if (forum._name.equals(name)) {
        return forum;
      }
    }
    return null;
  }

  private GetForumResponse getForum(GetForumRequest request) {
    GetForumResponse response = new GetForumResponse();
    response._forum = findForum(request._forumID, request._forumName);
    return response(response, response._forum == null ? RpcResponse.RESPONSE_ERROR_BAD_REQUEST
        : RpcResponse.RESPONSE_OK);
  }

  private CreateThreadResponse createThread(ForumThread thread) {
    CreateThreadResponse response = new CreateThreadResponse();
    Forum forum = findForum(thread._forumID > 0 ? thread._forumID : -1, thread._forumName);
    if (forum == null) {
      return badRequest(response, "No such forum");
    }
    thread._id = nextId();
    thread._forumID = forum._id;
    thread._forumName = forum._name;
    thread._time = nextTime();
    thread._postCount = 0;
    _threads.put(thread._id, thread);
    response._threadID = thread._id;
    return response(response, RpcResponse.RESPONSE_OK);
  }

  private GetThreadResponse getThreads(GetThreadRequest request) {
    GetThreadResponse response = new GetThreadResponse();
    Forum forum = findForum(request._forumID, request._forumName);
    if (forum == null) {
      return badRequest(response, "No such forum");
    }
    List<ForumThread> found = new ArrayList<ForumThread>();
    for (ForumThread thread : _threads.values()) {
      if (thread._forumID == forum._id && contains(thread._threadName, request._keywords)) {
        found.add(thread);
      }
    }
    Comparator<ForumThread> byTime = Comparator.comparingLong(t -> t._time);
    if (request._sort == SortConstants.SORT_THREAD_POST_NUMBER_DESC) {
      found.sort(Comparator.<ForumThread> comparingInt(t -> t._postCount).reversed().thenComparing(byTime.reversed()));
    } else {
      found.sort(request._sort == SortConstants.SORT_BY_DATE_ASC ? byTime : byTime.reversed());
    }
    response._threads = page(found, request._start, request._length);
    return response(response, RpcResponse.RESPONSE_OK);
  }

  private CreatePostResponse createPost(Post post) {
    CreatePostResponse response = new CreatePostResponse();
    ForumThread thread = _threads.get(post._threadID);
    if (thread == null) {
      return badRequest(response, "No such thread: " + post._threadID);
    }
    post._id = nextId();
    post._time = nextTime();
    post._support = 0;
    post._against = 0;
    _posts.put(post._id, post);
    thread._postCount++;
    response._postId = post._id;
    return response(response, RpcResponse.RESPONSE_OK);
  }

  /**
   * By _ids when given, else the posts of _threadID with the keywords in their content, sorted and
   * paged.
   */
  private GetPostResponse getPosts(GetPostRequest request) {
    GetPostResponse response = new GetPostResponse();
    List<Post> found = new ArrayList<Post>();
    if (request._ids != null) {
      for (Long id : request._ids) {
        Post post = _posts.get(id);
        if (post == null) {
          return badRequest(response, "No such post: " + id);
        }
        found.add(post);
      }
      response._posts = found;
      return response(response, RpcResponse.RESPONSE_OK);
    }
    if (!_threads.containsKey(request._threadID)) {
      return badRequest(response, "No such thread: " + request._threadID);
    }
    for (Post post : _posts.values()) {
      if (post._threadID == request._threadID && contains(post._content, request._keywords)) {
        found.add(post);
      }
    }
    Comparator<Post> byTime = Comparator.comparingLong(p -> p._time);
    found.sort(request._sort == SortConstants.SORT_BY_DATE_ASC ? byTime : byTime.reversed());
    response._posts = page(found, request._start, request._length);
    return response(response, RpcResponse.RESPONSE_OK);
  }

  private RecentPostsResponse recentPosts(RecentPostsRequest request) {
    RecentPostsResponse response = new RecentPostsResponse();
    if (request._username != null && !_users.containsKey(request._username)) {
      return response(response, ForumBaseRpcResponse.RESPONSE_USER_NOT_FOUND);
    }
    List<Post> found = new ArrayList<Post>();
    for (Post post : _posts.values()) {
      if (request._username == null || request._username.equals(post._author)) {
        found.add(post);
      }
    }
    found.sort(Comparator.<Post> comparingLong(p -> p._time).reversed());
    response._posts = page(found, 0, request._length);
    return response(response, RpcResponse.RESPONSE_OK);
  }

  private ForumBaseRpcResponse vote(SupAgaPostRequest request) {
    ForumBaseRpcResponse response = new ForumBaseRpcResponse();
    Post post = _posts.get(request._postID);
    if (post == null) {
      return badRequest(response, "No such post: " + request._postID);
    }
    if (request._isSupport) {
      post._support++;
    } else {
      post._against++;
    }
    return response(response, RpcResponse.RESPONSE_OK);
  }

  private static boolean contains(String text, String keywords) {
    return keywords == null || keywords.isEmpty() || (text != null && text.contains(keywords));
  }

  /**
   * The page-th page of length items, counting pages from 0.
   */
  private static <T> List<T> page(List<T> items, int page, int length) {
    int from = Math.min(page * length, items.size());
    return new ArrayList<T>(items.subList(from, Math.min(from + length, items.size())));
  }

  private long nextId() {
    return ++_lastId;
  }

  /**
   * The current time, made later than the last one given so that orders by time are strict.
   */
  private long nextTime() {
    _lastTime = Math.max(_lastTime + 1, System.currentTimeMillis());
    return _lastTime;
  }
}
