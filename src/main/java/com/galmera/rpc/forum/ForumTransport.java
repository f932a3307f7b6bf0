/*
 * Wraps each forum operation as one blocking RPC: a method fills a request object, opens a new
 * HTTP channel from the current config, sends the request, casts the reply to the expected
 * response type and turns its return code into a result or a ForumException. The only state shared
 * between calls is the config, which setConfig can replace and which every call reads afresh when
 * it builds its channel. Convenience overloads fill in defaults (empty keywords, date-descending
 * sort, -1 or null for the unused forum key) and delegate to a single search method. URI,
 * class-loading and I/O failures are printed and rethrown wrapped in ForumException, while several
 * list methods return null without making any call.
 */
package com.galmera.rpc.forum;

import com.galmera.rpc.RpcChannel;
import com.galmera.rpc.RpcRequest;
import com.galmera.rpc.RpcResponse;
import com.galmera.rpc.config.SuperForumConfig;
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
import com.galmera.rpc.forum.exception.ForumException;
import com.galmera.rpc.forum.exception.IMEIBindException;
import com.galmera.rpc.forum.exception.PasswordNotMatchException;
import com.galmera.rpc.forum.exception.UserAlreadyExistException;
import com.galmera.rpc.forum.exception.UserNotExistException;
import com.galmera.rpc.forum.model.Forum;
import com.galmera.rpc.forum.model.ForumThread;
import com.galmera.rpc.forum.model.Post;
import com.galmera.rpc.forum.model.User;
import com.galmera.rpc.http.RpcHttpChannel;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.List;

/**
 * Forum server Communication class.
 * 
 *
 */
public class ForumTransport {
    /**
     * Service name that isUsernameAvailable sets on a LoginResquest, so the check sends the login
     * request type but is routed to a different service.
     */
    public static final String RPC_FORUM_CHECK_USERNAME_SERVICE_NAME = "checkusername";
    
    /**
     * Service name that updateProfile sets on a RegisterUserRequest, reusing the registration
     * request type for a profile update.
     */
    public static final String RPC_FORUM_UPDATE_PROFILE_SERVICE_NAME = "updateprofile";
    
    /**
     * Service name for cleanCache, sent on a bare RpcRequest that carries no other data.
     */
    public static final String RPC_FORUM_CLEAN_CACHE_SERVICE_NAME = "cleandbcache";
	
	/**
	 * Shared, non-final static instance built with a default SuperForumConfig; calling setConfig
	 * on it changes the config for every caller that goes through INSTANCE.
	 */
	public static ForumTransport INSTANCE = new ForumTransport(new SuperForumConfig());

	/**
	 * Read on every call to build a new RpcHttpChannel; no channel is kept, so this field is the
	 * only link between calls.
	 */
	protected SuperForumConfig _config;

	/**
	 * Only stores the config; no connection is made until one of the RPC methods runs.
	 */
	public ForumTransport(SuperForumConfig config) {
		_config = config;
	}
	
	/**
	 * Takes effect from the next call onward, because each method builds its channel from _config
	 * at the moment it runs.
	 */
	public void setConfig(SuperForumConfig config){
		_config = config;
	}
	
	/**
	 * Clean the db cache in server
	 * @throws ForumException
	 */
	public void cleanCache() throws ForumException{
        // A plain RpcRequest carrying only the service name is enough here, since the server call
        // needs no arguments.
        RpcRequest request = new RpcRequest();
        request.setServiceName(RPC_FORUM_CLEAN_CACHE_SERVICE_NAME);
        try {
            // A fresh channel is created for this single call and then dropped; the same pattern
            // is repeated in every RPC method below.
            RpcChannel rpcChannel = new RpcHttpChannel(_config);
            // The reply is cast only to the base response type because just the return code and
            // error message are read.
            ForumBaseRpcResponse response = (ForumBaseRpcResponse) rpcChannel.invokeBlockingRPC(request);
            // Any code other than RESPONSE_OK becomes a ForumException that keeps the code; for
            // example, code 5 with message "busy" gives "RPC Error,Return code:5,Error Msg:busy".
            if(response.getReturnCode() != RpcResponse.RESPONSE_OK){
                throw new ForumException(response.getReturnCode(),"RPC Error,Return code:" + response.getReturnCode() + ",Error Msg:" +response.getErrorMsg());
            }
        }
        catch(URISyntaxException urie){
            // The stack trace is printed before wrapping, so the failure reaches standard error
            // even when the caller catches the ForumException.
            urie.printStackTrace();
            throw new ForumException(urie);
        }
        catch(ClassNotFoundException ce){
            ce.printStackTrace();
            throw new ForumException(ce);
        }
        catch(IOException ioe){
            ioe.printStackTrace();
            throw new ForumException(ioe);
        }
    }
	
	/*
	 * User Account relative
	 */
	/**
	 * Login with userName and password
	 * @param username
	 * @param password
	 * @return
	 * @throws ForumException
	 * @throws UserNotExistException
	 * @throws PasswordNotMatchException
	 */
	public User login(String username,String password) 
	    throws ForumException{
		
		// Credentials go straight into the request's public fields; no hashing or trimming is done
		// on this side.
		LoginResquest request = new LoginResquest();
		request._loginid = username;
		request._loginpass = password;
		
		try{
			RpcChannel rpcChannel = new RpcHttpChannel(_config);
			LoginResponse response = (LoginResponse)rpcChannel.invokeBlockingRPC(request);
			// Return codes are tested in order: OK returns the server's user object, password
			// mismatch and user-not-found get their own exception types, and every other code
			// becomes a generic ForumException.
			if(response.getReturnCode() == RpcResponse.RESPONSE_OK)
				return response._user;
			
			//get exception
			else if(response.getReturnCode() == ForumBaseRpcResponse.RESPONSE_USER_PASSWORD_NOT_MATCH)
				throw new PasswordNotMatchException();
			
			else if(response.getReturnCode() == ForumBaseRpcResponse.RESPONSE_USER_NOT_FOUND)
				throw new UserNotExistException();
			else
			    throw new ForumException(response.getReturnCode(),"RPC Error,Return code:" + response.getReturnCode() + ",Error Msg:" +response.getErrorMsg());
		}
		catch(URISyntaxException urie){
			// The catch clauses below name only URI, class-loading and I/O failures; each is
			// printed and rewrapped so callers only ever handle ForumException for transport
			// problems.
			urie.printStackTrace();
			throw new ForumException(urie);
		}
		catch(ClassNotFoundException ce){
			ce.printStackTrace();
			throw new ForumException(ce);
		}
		catch(IOException ioe){
			ioe.printStackTrace();
			throw new ForumException(ioe);
		}
	}
	
	/**
	 * Check username is available or not
	 * @param username
	 * @return
	 * @throws ForumException
	 */
	public boolean isUsernameAvailable(String username) throws ForumException{
	    // Only _loginid is filled; the password field of the reused login request is left unset
	    // for this service.
	    LoginResquest request = new LoginResquest();
	    //Dirty Implement with user rpc handler
	    request.setServiceName(RPC_FORUM_CHECK_USERNAME_SERVICE_NAME);
	    
	    request._loginid = username;
	    try{
            RpcChannel rpcChannel = new RpcHttpChannel(_config);
            ForumBaseRpcResponse response = (ForumBaseRpcResponse)rpcChannel.invokeBlockingRPC(request);
            // Only two return codes give a boolean result; any other code, including server
            // errors, throws a ForumException instead of answering.
            if(response.getReturnCode() == RpcResponse.RESPONSE_OK)
                return false;
            else if(response.getReturnCode() == ForumBaseRpcResponse.RESPONSE_USER_NAME_ALREADY_EXIST)
                return true;
            else{
                throw new ForumException(response.getReturnCode(),"RPC Error,Return code:" + response.getReturnCode() + ",Error Msg:" +response.getErrorMsg());
            }
            
        }
        catch(URISyntaxException urie){
            urie.printStackTrace();
            throw new ForumException(urie);
        }
        catch(ClassNotFoundException ce){
            ce.printStackTrace();
            throw new ForumException(ce);
        }
        catch(IOException ioe){
            ioe.printStackTrace();
            throw new ForumException(ioe);
        }
	}
	
	/**
	 * Register as new User
	 * @param user
	 * @return
	 * @throws UserAlreadyExistException
	 * @throws IMEIBindException
	 * @throws ForumException
	 */
	public User registerUser(User user) 
	    throws ForumException,IMEIBindException{
		
		// The request carries the caller's own User object, and the same object is filled in and
		// returned on success.
		RegisterUserRequest request = new RegisterUserRequest();
		request._user = user;
		try{
			RpcChannel rpcChannel = new RpcHttpChannel(_config);
			RegisterUserResponse response = (RegisterUserResponse)rpcChannel.invokeBlockingRPC(request);
			// On success the server-assigned id, level and role are written back into the
			// passed-in User, so the caller's object is changed in place; the role is stored both
			// as its name string and as the role object.
			if(response.getReturnCode() == RpcResponse.RESPONSE_OK){
				user.setId(response._userID);
				user.setLevel(response._level);
				user.setRole(response._role.getRoleName());
				user.setUserRole(response._role);
				return user;
			}
			
			//get exception
			else if(response.getReturnCode() == ForumBaseRpcResponse.RESPONSE_IMEI_ALREADY_BIND){
				// For an IMEI already bound to another account, the response's error message field
				// holds the bound user name, which is copied onto the exception for the caller to
				// show.
				IMEIBindException imeibinde = new IMEIBindException("IMEI already bind");
				imeibinde._bindUserName = response.getErrorMsg();
				throw imeibinde;
			}
				
			else if(response.getReturnCode() == ForumBaseRpcResponse.RESPONSE_USER_NAME_ALREADY_EXIST)
				throw new UserAlreadyExistException(response.getErrorMsg());
			else
			    throw new ForumException(response.getReturnCode(),"Register User Error,Return code:" + response.getReturnCode() + 
			                            ",Error Msg:" + response.getErrorMsg());
		}
		catch(URISyntaxException urie){
			urie.printStackTrace();
			throw new ForumException(urie);
		}
		catch(ClassNotFoundException ce){
			ce.printStackTrace();
			throw new ForumException(ce);
		}
		catch(IOException ioe){
			ioe.printStackTrace();
			throw new ForumException(ioe);
		}
	}
	
	/**
	 * Update user profile
	 * @param user
	 * @return
	 * @throws ForumException
	 */
	public boolean updateProfile(User user) throws ForumException{
	    // The registration request type is reused and redirected by service name, so the whole
	    // User object is sent as the update payload.
	    RegisterUserRequest request = new RegisterUserRequest();
	    request.setServiceName(RPC_FORUM_UPDATE_PROFILE_SERVICE_NAME);
        request._user = user;
        try{
            RpcChannel rpcChannel = new RpcHttpChannel(_config);
            ForumBaseRpcResponse response = (ForumBaseRpcResponse)rpcChannel.invokeBlockingRPC(request);
            // Unlike registerUser, any non-OK code here yields false rather than an exception;
            // only transport failures throw.
            return (response.getReturnCode() == RpcResponse.RESPONSE_OK);
        }
        catch(URISyntaxException urie){
            urie.printStackTrace();
            throw new ForumException(urie);
        }
        catch(ClassNotFoundException ce){
            ce.printStackTrace();
            throw new ForumException(ce);
        }
        catch(IOException ioe){
            ioe.printStackTrace();
            throw new ForumException(ioe);
        }
	}
	
	/**
	 * Looks up a user by name; the name travels as _requestUserName, and any non-OK code throws
	 * with the server's code and message.
	 */
	public User getProfile(String username) throws ForumException{
	    GetProfileRequest request = new GetProfileRequest();
        request._requestUserName = username;
        try{
            RpcChannel rpcChannel = new RpcHttpChannel(_config);
            GetProfileResponse response = (GetProfileResponse)rpcChannel.invokeBlockingRPC(request);
            // Returns the user object exactly as the response holds it after the check below
            // passes.
            if(response.getReturnCode() != RpcResponse.RESPONSE_OK)
                throw new ForumException(response.getReturnCode(),"get user profile Error,Return code:" + response.getReturnCode() + 
                                            ",Error Msg:" +response.getErrorMsg());

            return response._user;
        }
        catch(URISyntaxException urie){
            urie.printStackTrace();
            throw new ForumException(urie);
        }
        catch(ClassNotFoundException ce){
            ce.printStackTrace();
            throw new ForumException(ce);
        }
        catch(IOException ioe){
            ioe.printStackTrace();
            throw new ForumException(ioe);
        }
	}
	
	/**
	 * Sends only the new password; the request carries no user name or old password, so the target
	 * account is decided by the server.
	 */
	public boolean changePassword(String newpassword) throws ForumException{
	    ChangePasswordRequest request = new ChangePasswordRequest();
        request._newPassword = newpassword;
        try{
            RpcChannel rpcChannel = new RpcHttpChannel(_config);
            ForumBaseRpcResponse response = (ForumBaseRpcResponse)rpcChannel.invokeBlockingRPC(request);
            // Any non-OK code gives false rather than an exception, so callers can't tell a
            // rejected change apart from other server errors.
            if(response.getReturnCode() == RpcResponse.RESPONSE_OK)
                return true;
            
            return false;
        }
        catch(URISyntaxException urie){
            urie.printStackTrace();
            throw new ForumException(urie);
        }
        catch(ClassNotFoundException ce){
            ce.printStackTrace();
            throw new ForumException(ce);
        }
        catch(IOException ioe){
            ioe.printStackTrace();
            throw new ForumException(ioe);
        }
	}
	
	/*
	 * Forum relative methods
	 */
    public long createForum(Forum forum) throws ForumException{
    	// Sends the Forum object and, on success, returns the id the server assigned to it.
    	CreateForumRequest request = new CreateForumRequest();
		request._forum = forum;
		
		try{
			RpcChannel rpcChannel = new RpcHttpChannel(_config);
			CreateForumResponse response = (CreateForumResponse)rpcChannel.invokeBlockingRPC(request);
			if(response.getReturnCode() == RpcResponse.RESPONSE_OK)
				return response._forumID;
			else
			    throw new ForumException(response.getReturnCode(),"create forum Error,Return code:" + response.getReturnCode() + 
			                            ",Error Msg:" + response.getErrorMsg());
		}
		catch(URISyntaxException urie){
			urie.printStackTrace();
			throw new ForumException(urie);
		}
		catch(ClassNotFoundException ce){
			ce.printStackTrace();
			throw new ForumException(ce);
		}
		catch(IOException ioe){
			ioe.printStackTrace();
			throw new ForumException(ioe);
		}
    }
    
    /**
     * Get The forum List
     * @param start
     * @param length
     * @return
     * @throws ForumException
     */
    public List<Forum> getForumList(int start,int length) throws ForumException{
    	// Delegates with empty keywords, so this list is whatever searchForumList returns, which
    	// at present is null.
    	return searchForumList("",start,length);
    }
    
    /**
     * Search Forum List with keywords; not implemented, always returns null
     * @param keywords
     * @param start
     * @param length
     * @return
     * @throws ForumException
     */
    public List<Forum> searchForumList(String keywords, int start,int length) throws ForumException{
    	return null;
    }
    
    /* 
     * Get the Forum Info methods
     */
    protected Forum getForum(long id,String forumName) throws ForumException{
    	// Both lookup keys are sent on every request; the public wrappers fill one key and set the
    	// other to -1 or null.
    	GetForumRequest request = new GetForumRequest();
		request._forumID = id;
		request._forumName = forumName;
		
		try{
			RpcChannel rpcChannel = new RpcHttpChannel(_config);
			GetForumResponse response = (GetForumResponse)rpcChannel.invokeBlockingRPC(request);
			if(response.getReturnCode() == RpcResponse.RESPONSE_OK)
				return response._forum;
			else
			    throw new ForumException(response.getReturnCode(),"get forum Error,Return code:" + response.getReturnCode() + 
                        ",Error Msg:" + response.getErrorMsg());
		}
		catch(URISyntaxException urie){
			urie.printStackTrace();
			throw new ForumException(urie);
		}
		catch(ClassNotFoundException ce){
			ce.printStackTrace();
			throw new ForumException(ce);
		}
		catch(IOException ioe){
			ioe.printStackTrace();
			throw new ForumException(ioe);
		}
    }
    
    public Forum getForumByName(String forumName) throws ForumException{
    	// Passes -1 as the id so that only the name is meaningful, e.g. getForumByName("news")
    	// calls getForum(-1, "news").
    	return getForum(-1,forumName);
    }
    
    public Forum getForumByID(long id) throws ForumException{
    	// Passes a null name so that only the id is meaningful, e.g. getForumByID(7) calls
    	// getForum(7, null).
    	return getForum(id,null);
    }
    
    /*
     * Thread methods
     */
    public long createThread(ForumThread thread) throws ForumException{
    	// Sends the ForumThread object and, on success, returns the server-assigned thread id.
    	CreateThreadRequest request = new CreateThreadRequest();
		request._thread = thread;
		
		try{
			RpcChannel rpcChannel = new RpcHttpChannel(_config);
			CreateThreadResponse response = (CreateThreadResponse)rpcChannel.invokeBlockingRPC(request);
			if(response.getReturnCode() == RpcResponse.RESPONSE_OK)
				return response._threadID;
	            
			else
			    throw new ForumException(response.getReturnCode(),"create thread Error,Return code:" + response.getReturnCode() + 
			                            ",Error Msg:" + response.getErrorMsg());
		}
		catch(URISyntaxException urie){
			urie.printStackTrace();
			throw new ForumException(urie);
		}
		catch(ClassNotFoundException ce){
			ce.printStackTrace();
			throw new ForumException(ce);
		}
		catch(IOException ioe){
			ioe.printStackTrace();
			throw new ForumException(ioe);
		}
    }
    
	/**
	 * Get the Threads list in Forum dsc by create time
	 * @param forumname
	 * @param start
	 * @param length
	 * @return
	 */
	public List<ForumThread> getThreadsInForum(String forumname,int start,int length) 
	    throws ForumException{
		
		// Fills the defaults for a name-based lookup: getThreadsInForum("news", 0, 20) becomes
		// searchThreadInForum("", "news", 0, 20, 0, -1), where 0 is SORT_BY_DATE_DESC and -1 marks
		// the forum id as unused.
		return searchThreadInForum("",forumname,start,length,SortConstants.SORT_BY_DATE_DESC,-1);
	}
	
	
    /**
     * Get the Threads list in Forum dsc by create time
     * @param forumID
     * @param start
     * @param length
     * @return
     */
    public List<ForumThread> getThreadsInForum(long forumID,int start,int length) 
        throws ForumException{
        
        // The id-based form sends a null forum name instead, e.g. getThreadsInForum(7, 0, 20)
        // becomes searchThreadInForum("", null, 0, 20, 0, 7).
        return searchThreadInForum("",null,start,length,SortConstants.SORT_BY_DATE_DESC,forumID);
    }
    
    /**
     * Get the Threads list in Forum in the given sort order
     * @param forumID
     * @param start
     * @param length
     * @param sort
     * @return
     */
    public List<ForumThread> getThreadsInForum(long forumID,int start,int length,int sort) 
        throws ForumException{
        
        // Same as the id-based overload but passes the caller's sort code, such as
        // SORT_BY_DATE_ASC (1) or SORT_THREAD_POST_NUMBER_DESC (3).
        return searchThreadInForum("",null,start,length,sort,forumID);
    }
	
	/**
	 * Get the Threads list in Forum in the given sort order
	 * @param forumname
	 * @param start
	 * @param length
	 * @param sort
	 * @return
	 */
	public List<ForumThread> getThreadsInForum(String forumname,int start,int length,int sort) 
	    throws ForumException{
		
		// Same as the name-based overload but passes the caller's sort code, with -1 still
		// standing in for the forum id.
		return searchThreadInForum("",forumname,start,length,sort,-1);
	}
	
	/**
	 * Search thread with keywords in forum
	 * @param keywords
	 * @param forumname
	 * @param start
	 * @param length
	 * @param sort
	 * @param forumID
	 * @return
	 * @throws ForumException
	 */
	public List<ForumThread> searchThreadInForum(String keywords,String forumname,int start,int length,int sort,long forumID) 
		throws ForumException{
	    
	    // All six arguments are copied into the request unchanged; start, length and sort are not
	    // checked on this side, so any range rules are the server's.
	    GetThreadRequest request = new GetThreadRequest();
        request._keywords = keywords;
        request._forumName = forumname;
        request._start = start;
        request._length = length;
        request._sort = sort;
        request._forumID = forumID;
        
        try{
            RpcChannel rpcChannel = new RpcHttpChannel(_config);
            GetThreadResponse response = (GetThreadResponse)rpcChannel.invokeBlockingRPC(request);
            // The list is returned exactly as the response holds it, with no copy or null check.
            if(response.getReturnCode() == RpcResponse.RESPONSE_OK)
                return response._threads;
            else
                throw new ForumException(response.getReturnCode(),"get threads Error,Return code:" + response.getReturnCode() + 
                                        ",Error Msg:" + response.getErrorMsg());
        }
        catch(URISyntaxException urie){
            urie.printStackTrace();
            throw new ForumException(urie);
        }
        catch(ClassNotFoundException ce){
            ce.printStackTrace();
            throw new ForumException(ce);
        }
        catch(IOException ioe){
            ioe.printStackTrace();
            throw new ForumException(ioe);
        }
	}
	
	/**
	 * Support it
	 * @param postID
	 */
	public void supportPost(long postID)
	throws ForumException{
	    // Support and against share one request type and differ only in _isSupport, which is true
	    // here.
	    SupAgaPostRequest request = new SupAgaPostRequest();
        request._postID = postID;
        request._isSupport = true;
        
        try{
            RpcChannel rpcChannel = new RpcHttpChannel(_config);
            ForumBaseRpcResponse response = (ForumBaseRpcResponse)rpcChannel.invokeBlockingRPC(request);
            // Nothing is returned on success; only a non-OK code or a transport failure tells the
            // caller anything.
            if(response.getReturnCode() != RpcResponse.RESPONSE_OK)
                throw new ForumException(response.getReturnCode(),"support post Error,Return code:" + response.getReturnCode() + 
                                        ",Error Msg:" + response.getErrorMsg());
        }
        catch(URISyntaxException urie){
            urie.printStackTrace();
            throw new ForumException(urie);
        }
        catch(ClassNotFoundException ce){
            ce.printStackTrace();
            throw new ForumException(ce);
        }
        catch(IOException ioe){
            ioe.printStackTrace();
            throw new ForumException(ioe);
        }
	}
	
	/**
     * Against it
     * @param postID
     */
	public void againestPost(long postID)
    throws ForumException{
        // Same request as supportPost, with _isSupport set to false to record a vote against the
        // post.
        SupAgaPostRequest request = new SupAgaPostRequest();
        request._postID = postID;
        request._isSupport = false;
        
        try{
            RpcChannel rpcChannel = new RpcHttpChannel(_config);
            ForumBaseRpcResponse response = (ForumBaseRpcResponse)rpcChannel.invokeBlockingRPC(request);
            if(response.getReturnCode() != RpcResponse.RESPONSE_OK)
                throw new ForumException(response.getReturnCode(),"againest post Error,Return code:" + response.getReturnCode() + 
                                            ",Error Msg:" + response.getErrorMsg());
        }
        catch(URISyntaxException urie){
            urie.printStackTrace();
            throw new ForumException(urie);
        }
        catch(ClassNotFoundException ce){
            ce.printStackTrace();
            throw new ForumException(ce);
        }
        catch(IOException ioe){
            ioe.printStackTrace();
            throw new ForumException(ioe);
        }
	}
	
	/*
	 * Post methods
	 */
	/**
	 * create post
	 * @param post
	 * @return
	 * @throws ForumException
	 */
	public long createPost(Post post) throws ForumException{
	    // Sends the Post object and, on success, returns the server-assigned id from _postId.
	    CreatePostRequest request = new CreatePostRequest();
        request._post = post;
        
        try{
            RpcChannel rpcChannel = new RpcHttpChannel(_config);
            CreatePostResponse response = (CreatePostResponse)rpcChannel.invokeBlockingRPC(request);
            if(response.getReturnCode() == RpcResponse.RESPONSE_OK)
                return response._postId;
                
            else{
                throw new ForumException(response.getReturnCode(),"create post Error,Return code:" + response.getReturnCode() + 
                                            ",Error Msg:" + response.getErrorMsg());
            }
        }
        catch(URISyntaxException urie){
            urie.printStackTrace();
            throw new ForumException(urie);
        }
        catch(ClassNotFoundException ce){
            ce.printStackTrace();
            throw new ForumException(ce);
        }
        catch(IOException ioe){
            ioe.printStackTrace();
            throw new ForumException(ioe);
        }
	}
	
	/**
	 * Get posts list
	 * @param postids
	 * @return
	 */
	public List<Post> getPosts(List<Long> postids) throws ForumException{
		// Fetches posts by explicit ids using the same request type that searchPostsInThread fills
		// with keywords and paging; here only _ids is set.
		GetPostRequest request = new GetPostRequest();
        request._ids = postids;
        
        try{
            RpcChannel rpcChannel = new RpcHttpChannel(_config);
            GetPostResponse response = (GetPostResponse)rpcChannel.invokeBlockingRPC(request);
            if(response.getReturnCode() == RpcResponse.RESPONSE_OK)
                return response._posts;
            
            else{
                throw new ForumException(response.getReturnCode(),"get posts Error,Return code:" + response.getReturnCode() + 
                                        ",Error Msg:" + response.getErrorMsg());
            }
        }
        catch(URISyntaxException urie){
            urie.printStackTrace();
            throw new ForumException(urie);
        }
        catch(ClassNotFoundException ce){
            ce.printStackTrace();
            throw new ForumException(ce);
        }
        catch(IOException ioe){
            ioe.printStackTrace();
            throw new ForumException(ioe);
        }
	}
	
	/**
	 * Get posts in thread
	 * @param threadid
	 * @param start
	 * @param length
	 * @return
	 */
	public List<Post> getPostsInThread(long threadid, int start,int length) throws ForumException{
		// Defaults to newest first: getPostsInThread(42, 0, 10) becomes searchPostsInThread("",
		// 42, 0, 10, 0).
		return searchPostsInThread("",threadid,start,length,SortConstants.SORT_BY_DATE_DESC);
	}
	
	/**
	 * Get posts in thread
	 * @param threadid
	 * @param start
	 * @param length
	 * @param sort
	 * @return
	 */
	public List<Post> getPostsInThread(long threadid, int start,int length,int sort) throws ForumException{
		// Same as the overload above but passes the caller's sort code through unchanged.
		return searchPostsInThread("",threadid,start,length,sort);
	}
	
	/**
	 * Search posts with keywords in Thread
	 * @param keywords
	 * @param threadid
	 * @param start
	 * @param length
	 * @param sort
	 * @return
	 */
	public List<Post> searchPostsInThread(String keywords,long threadid, int start,int length,int sort)
	    throws ForumException{
	    
	    // Fills keywords, thread id and paging, and leaves _ids unset, which is the opposite of
	    // what getPosts does with the same request type.
	    GetPostRequest request = new GetPostRequest();
        request._keywords = keywords;
        request._threadID = threadid;
        request._start = start;
        request._length = length;
        request._sort = sort;
        
        try{
            RpcChannel rpcChannel = new RpcHttpChannel(_config);
            GetPostResponse response = (GetPostResponse)rpcChannel.invokeBlockingRPC(request);
            if(response.getReturnCode() == RpcResponse.RESPONSE_OK)
                return response._posts;
            
            else{
                throw new ForumException(response.getReturnCode(),"get posts Error,Return code:" + response.getReturnCode() + 
                                        ",Error Msg:" + response.getErrorMsg());
            }
        }
        catch(URISyntaxException urie){
            urie.printStackTrace();
            throw new ForumException(urie);
        }
        catch(ClassNotFoundException ce){
            ce.printStackTrace();
            throw new ForumException(ce);
        }
        catch(IOException ioe){
            ioe.printStackTrace();
            throw new ForumException(ioe);
        }
	}
	
	/**
	 * Search Post with keywords in Forum; not implemented, always returns null
	 * @param keywords
	 * @param forumID
	 * @param start
	 * @param length
	 * @return
	 */
	public List<Post> searchPostsInForum(String keywords, long forumID, int start,int length){
		return null;
	}
	
	/**
	 * Search Post with keywords in all post; not implemented, always returns null
	 * @param keywords
	 * @param start
	 * @param length
	 * @return
	 */
	public List<Post> searchPostsInAll(String keywords, int start,int length){
		return null;
	}
	
	/**
	 * Get recent N post in Forum
	 * @param length
	 * @return
	 * @throws ForumException
	 */
	public List<Post> getRecentPosts(int length) throws ForumException{
		// A null user name asks for recent posts with no user filter, using the same path as
		// getRecentPostsOfUser.
		return getRecentPostsOfUser(null,length);
	}
	
	public List<Post> getRecentPostsOfUser(String userName,int length) throws ForumException{
	    // Only the user name and count are sent; the count is not checked here, so zero or
	    // negative values go to the server as given.
	    RecentPostsRequest request = new RecentPostsRequest();
        request._username = userName;
        request._length = length;
        
        try{
            RpcChannel rpcChannel = new RpcHttpChannel(_config);
			RecentPostsResponse response = (RecentPostsResponse)rpcChannel.invokeBlockingRPC(request);
			if(response.getReturnCode() == RpcResponse.RESPONSE_OK)
				return response._posts;
			
			else{
			    // Unlike the other methods, the message also names the user; when called through
			    // getRecentPosts it ends with "userName:null".
			    throw new ForumException(response.getReturnCode(),"get recent posts Error,Return code:" + 
			                            response.getReturnCode() + ",Error Msg:" +response.getErrorMsg() +
			                            ", userName:" + userName);
			}
        }
        catch(URISyntaxException urie){
            urie.printStackTrace();
            throw new ForumException(urie);
        }
        catch(ClassNotFoundException ce){
            ce.printStackTrace();
            throw new ForumException(ce);
        }
        catch(IOException ioe){
            ioe.printStackTrace();
            throw new ForumException(ioe);
        }
	}
	
	/*
	 * User Relative
	 */
	
	/**
	 * Get Top N users; not implemented, always returns null
	 * @param length
	 * @return
	 */
	public List<User> getTopUsers(int length) throws ForumException{
		return null;
	}
	
	
	/**
	 * Get the most clicked threads in Forum; not implemented, always returns null
	 * @param length
	 * @return
	 */
	public List<ForumThread> getHotThreads(int length) throws ForumException{
		return null;
	}
}
